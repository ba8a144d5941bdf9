/*
 * Assigns ForgotActivity's email field and continue text from the given view, looking each up by
 * id and requiring it to be present with the stated type. Unbind releases nothing.
 */
package com.bramerel.lock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ForgotActivity_ViewBinding implements Unbinder
{
    public ForgotActivity_ViewBinding(ForgotActivity target, View source)
    {
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
        target.txtContinue = Utils.findRequiredViewAsType(source, R.id.txtContinue, "field 'txtContinue'", TextView.class);
    }

    public void unbind()
    {
    }
}
