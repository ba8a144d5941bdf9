package com.bramerel.lock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.d_2;

public class RecoveryActivity_ViewBinding implements Unbinder {
  public RecoveryActivity_ViewBinding(RecoveryActivity target, View source) {
    target.editEmail = d_2.b(source, R.id.editEmail, "field 'editEmail'", EditText.class);
    target.txtContinue = d_2.b(source, R.id.txtContinue, "field 'txtContinue'", TextView.class);
    target.txtText = d_2.b(source, R.id.txtText, "field 'txtText'", TextView.class);
    target.skip = d_2.b(source, R.id.txtSkip, "field 'skip'", TextView.class);
  }
}
