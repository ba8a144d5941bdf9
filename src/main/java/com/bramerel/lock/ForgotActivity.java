/*
 * Collects an email address and requests a PIN reset email through Firebase Authentication. A tap
 * on the continue text validates the trimmed input. If the input is empty or not shaped like an
 * email, it shows a toast and refocuses the field. Otherwise it shows a blocking progress dialog
 * and sends the reset request. On completion it dismisses the dialog, then either confirms and
 * closes the screen or shows the returned error message.
 */
package com.bramerel.lock;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;

import e.c.a.b.g.d.v1;
import e.c.b.d_2;
import e.c.b.l.b0.a.a1;
import e.c.b.l.b0.a.d0;

public class ForgotActivity extends AppCompatActivity
{
    @BindView(R.id.editEmail)
    public EditText editEmail;

    @BindView(R.id.txtContinue)
    public TextView txtContinue;

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        context = this;
        // Binding must follow setContentView so the annotated fields find their views; the click
        // listener below relies on them.
        ButterKnife.bind(this);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        txtContinue.setOnClickListener(v -> {

            String email = editEmail.getText().toString().trim();

            if (TextUtils.isEmpty(email))
            {
                Toast.makeText(context, "Please enter your email address", Toast.LENGTH_SHORT).show();
                editEmail.requestFocus();
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
            {
                Toast.makeText(context, "Invalid email address", Toast.LENGTH_SHORT).show();
                editEmail.requestFocus();
            } else
            {
                // The dialog is indeterminate and not cancelable, so the user cannot leave it
                // until the completion listener dismisses it.
                ProgressDialog dialog = ProgressDialog.show(context, null, "Please wait...", true, false);

                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

                // builds the password reset request and sends it through the auth instance's client
                Preconditions.checkNotEmpty(email);
                // This check, like the one above, passes: this branch is reached only with a
                // non-empty email that matched the pattern.
                Preconditions.checkNotEmpty(email);
                ActionCodeSettings settings = new ActionCodeSettings(new ActionCodeSettings.Builder());
                int requestType = settings.k = v1.PASSWORD_RESET.c;
                e.c.b.l.b0.a.h_2 api = firebaseAuth.e_4;
                d_2 app = firebaseAuth.a_4;
                String authId = firebaseAuth.h;
                settings.k = requestType;
                a1 request = new d0(email, settings, authId, "sendPasswordResetEmail");
                request.a(app);
                api.a(api.b(request), request).addOnCompleteListener(task -> {
                    // The isShowing test avoids dismissing a dialog that is already gone.
                    if (dialog.isShowing())
                        dialog.dismiss();
                    if (task.isSuccessful())
                    {
                        Toast.makeText(context, "Pin reset email sent", Toast.LENGTH_LONG).show();
                        // On success the activity finishes; on failure it stays open so the
                        // address can be corrected and sent again.
                        finish();
                    } else
                        Toast.makeText(context, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                });
            }

        });

    }
}
