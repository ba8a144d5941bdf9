/*
 * Sets InformationActivity.txtContinue from the txtContinue id under source, failing if that view
 * is absent or not a TextView; unbind is empty.
 */
package com.bramerel.lock;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InformationActivity_ViewBinding implements Unbinder {
    public InformationActivity_ViewBinding(InformationActivity target, View source) {
        target.txtContinue = Utils.findRequiredViewAsType(source, R.id.txtContinue, "field 'txtContinue'", TextView.class);
    }

    public void unbind() {
    }
}
