/*
 * Binds the four views of SubscriptionActivity by id from the given root view;
 * ButterKnife.bind(this) in onCreate uses this class.
 */
package com.bramerel.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SubscriptionActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup fails with the quoted field name if the id is missing or the view has another
     * type.
     */
    public SubscriptionActivity_ViewBinding(SubscriptionActivity subscriptionActivity, View view) {
        subscriptionActivity.txtStart = Utils.findRequiredViewAsType(view, R.id.txtStart, "field 'txtStart'", TextView.class);
        subscriptionActivity.txt_term_of_service = Utils.findRequiredViewAsType(view, R.id.txt_term_of_service, "field 'txt_term_of_service'", TextView.class);
        subscriptionActivity.txt_privacy_policy = Utils.findRequiredViewAsType(view, R.id.txt_privacy_policy, "field 'txt_privacy_policy'", TextView.class);
        subscriptionActivity.imgCancel = Utils.findRequiredViewAsType(view, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
    }

    /**
     * Releases nothing, so the activity keeps its view fields after unbind.
     */
    public void unbind() {
    }
}
