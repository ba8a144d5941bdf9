/*
 * Shows the information screen and waits for Continue. The click stores INFORMATION as true in the
 * PhotoPref preferences, starts SubscriptionActivity and finishes this screen, so Back does not
 * return to it.
 */
package com.bramerel.lock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * A short text about the app. Continue records that it was read and leads to the subscription
 * screen.
 */
public class InformationActivity extends AppCompatActivity {

    @BindView(R.id.txtContinue)
    public TextView txtContinue;

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        context = this;
        ButterKnife.bind(this);

        txtContinue.setOnClickListener(view -> {
            SharedPreferences.Editor editor = context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).edit();
            editor.putBoolean("INFORMATION", true);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the next screen already sees the flag.
            editor.apply();
            Intent intent = new Intent(context, SubscriptionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
    }
}
