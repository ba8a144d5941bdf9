package com.bramerel.lock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

/**
 * Confirms the PIN chosen on SetPassCodeActivity, which sends it in the "passcode" extra as "00"
 * followed by the digits. The same digits store it and lead on to the email step.
 */
public class VerifyPassCodeActivity extends SetPassCodeActivity {

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.txtOk) {
            super.onClick(view);
            return;
        }
        String passcode = getIntent().getStringExtra("passcode");
        if (!("00" + passCodeBuilder.toString()).equals(passcode)) {
            Toast.makeText(context, "PIN does not match", Toast.LENGTH_SHORT).show();
            passCodeBuilder = new StringBuilder();
            editPasscode.setText(passCodeBuilder);
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("PhotoPref", MODE_PRIVATE).edit();
        editor.putString("PASS_CODE", passcode);
        editor.apply();
        Intent intent = new Intent(context, RecoveryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
