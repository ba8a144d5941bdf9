package com.bramerel.lock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.d_2;

/**
 * Fills ForgotActivity's fields from activity_forgot. Each id must exist in that layout with the
 * listed view type.
 */
public class ForgotActivity_ViewBinding implements Unbinder
{
    public ForgotActivity_ViewBinding(ForgotActivity target, View source)
    {
        target.editEmail = d_2.b(source, R.id.editEmail, "field 'editEmail'", EditText.class);
        target.txtContinue = d_2.b(source, R.id.txtContinue, "field 'txtContinue'", TextView.class);
    }

}
