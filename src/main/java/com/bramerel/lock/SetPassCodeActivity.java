/*
 * Collects a numeric PIN from an on-screen keypad and hands it to VerifyPassCodeActivity. Digit
 * keys append to passCodeBuilder and mirror it into editPasscode, and the delete key drops the
 * last digit. OK requires at least four digits and sends "00" plus the digits as the "passcode"
 * extra, clearing the task. The soft keyboard stays hidden, so input comes from the keypad.
 */
package com.bramerel.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.storage.MaskedPasswordTransformation;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.List;

public class SetPassCodeActivity extends AppCompatActivity implements View.OnClickListener {

    public Context context;

    @BindView(R.id.editPasscode)
    public EditText editPasscode;
    @BindView(R.id.imgDel)
    public ImageButton imgDel;
    /**
     * Eleven views, the ten digits followed by OK, all handled by this activity's onClick.
     */
    @BindViews({R.id.txt0, R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6, R.id.txt7, R.id.txt8, R.id.txt9, R.id.txtOk})
    public List<TextView> numPad;
    /**
     * Holds the real PIN; the EditText only displays it.
     */
    public StringBuilder passCodeBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pass_code);
        context = this;
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        passCodeBuilder = new StringBuilder();
        // Registers this activity as the click handler for every keypad key, including OK.
        for (int i = 0; i < numPad.size(); i++) {
            numPad.get(i).setOnClickListener(this);
        }
        imgDel.setOnClickListener(this);
        // The field is displayed through MaskedPasswordTransformation while the builder keeps the
        // actual digits.
        editPasscode.setTransformationMethod(new MaskedPasswordTransformation());
    }

    @Override
    public void onClick(View view) {
        // Each digit key appends its digit and redisplays the whole builder, so the field always
        // mirrors passCodeBuilder.
        if (view.getId() == R.id.txt0) {
            passCodeBuilder.append("0");
            editPasscode.setText(passCodeBuilder);
        } else if (view.getId() == R.id.txt1) {
            passCodeBuilder.append("1");
            editPasscode.setText(passCodeBuilder);
        } else if (view.getId() == R.id.txt2) {
            passCodeBuilder.append("2");
            editPasscode.setText(passCodeBuilder);
        } else if (view.getId() == R.id.txt3) {
            passCodeBuilder.append("3");
            editPasscode.setText(passCodeBuilder);
        } else if (view.getId() == R.id.txt4) {
            passCodeBuilder.append("4");
            editPasscode.setText(passCodeBuilder);
        } else if (view.getId() == R.id.txt5) {
            passCodeBuilder.append("5");
            editPasscode.setText(passCodeBuilder);
        } else if (view.getId() == R.id.txt6) {
            passCodeBuilder.append("6");
            editPasscode.setText(passCodeBuilder);
        } else if (view.getId() == R.id.txt7) {
            passCodeBuilder.append("7");
            editPasscode.setText(passCodeBuilder);
        } else if (view.getId() == R.id.txt8) {
            passCodeBuilder.append("8");
            editPasscode.setText(passCodeBuilder);
        } else if (view.getId() == R.id.txt9) {
            passCodeBuilder.append("9");
            editPasscode.setText(passCodeBuilder);
        } else if (view.getId() == R.id.imgDel) {
            // Rebuilds the builder without its last character, so "1234" becomes "123".
            if (!TextUtils.isEmpty(passCodeBuilder.toString())) {
                String data = passCodeBuilder.toString().substring(0, passCodeBuilder.toString().length() - 1);
                passCodeBuilder = new StringBuilder();
                passCodeBuilder.append(data);
                editPasscode.setText(passCodeBuilder);
            } else {
                // Nothing to delete, so a fresh empty builder is kept and the field is left as it
                // is.
                passCodeBuilder = new StringBuilder();
            }
        } else if (view.getId() == R.id.txtOk) {
            // Fewer than four characters are rejected: "123" shows the toast and stays here, while
            // "1234" is accepted.
            if (passCodeBuilder.toString().trim().length() < 4) {
                Toast.makeText(context, "PIN must be greater than 4 digit", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(context, VerifyPassCodeActivity.class);
            // The digits are prefixed with "00", so "1234" is sent as "001234".
            intent.putExtra("passcode", "00" + passCodeBuilder.toString());
            // Clearing the task means Back from the verify screen cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
