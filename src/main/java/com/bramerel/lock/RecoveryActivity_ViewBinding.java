/*
 * Looks up the four views of RecoveryActivity by id inside the given root view and assigns them to
 * its public fields. Each findRequiredViewAsType lookup throws if the id is missing or the view
 * has another type.
 */
package com.bramerel.lock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class RecoveryActivity_ViewBinding implements Unbinder {
  public RecoveryActivity_ViewBinding(RecoveryActivity target, View source) {
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
    target.txtContinue = Utils.findRequiredViewAsType(source, R.id.txtContinue, "field 'txtContinue'", TextView.class);
    target.txtText = Utils.findRequiredViewAsType(source, R.id.txtText, "field 'txtText'", TextView.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.txtSkip, "field 'skip'", TextView.class);
  }

  public void unbind() {
  }
}
