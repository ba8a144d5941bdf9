/*
 * Binds SplashActivity's three required text views when ButterKnife.bind runs; a missing id or a
 * view of another type makes the lookup throw. Their click listeners are attached afterwards in
 * SplashActivity.onCreate.
 */
package com.bramerel.lock;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        target.txtStart = Utils.findRequiredViewAsType(source, R.id.txtStart, "field 'txtStart'", TextView.class);
        target.txtCreate = Utils.findRequiredViewAsType(source, R.id.txtCreate, "field 'txtCreate'", TextView.class);
        target.txtForgot = Utils.findRequiredViewAsType(source, R.id.txtForgot, "field 'txtForgot'", TextView.class);
    }

    public void unbind() {
    }
}
