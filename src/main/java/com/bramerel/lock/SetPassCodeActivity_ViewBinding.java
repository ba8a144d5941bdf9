/*
 * Fills SetPassCodeActivity's bound fields from the given root view: the passcode field, the
 * delete button and the keypad list. Each findRequiredViewAsType call throws if its id is missing
 * or the view has another type.
 */
package com.bramerel.lock;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class SetPassCodeActivity_ViewBinding implements Unbinder {
  public SetPassCodeActivity_ViewBinding(SetPassCodeActivity target, View source) {
    target.editPasscode = Utils.findRequiredViewAsType(source, R.id.editPasscode, "field 'editPasscode'", EditText.class);
    target.imgDel = Utils.findRequiredViewAsType(source, R.id.imgDel, "field 'imgDel'", ImageButton.class);
    // The array order txt0 to txt9 and then txtOk becomes the order of numPad. listFilteringNull
    // drops null entries, and because every lookup here is required, the list holds all eleven
    // views.
    target.numPad = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.txt0, "field 'numPad'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt1, "field 'numPad'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt2, "field 'numPad'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt3, "field 'numPad'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt4, "field 'numPad'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt5, "field 'numPad'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt6, "field 'numPad'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt7, "field 'numPad'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt8, "field 'numPad'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt9, "field 'numPad'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txtOk, "field 'numPad'", TextView.class)});
  }

  public void unbind() {
  }
}
