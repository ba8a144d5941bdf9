/*
 * Collects an email address and runs one of several account flows chosen by the "isLogin" and
 * "addRecovery" intent extras. The skip button either returns to MainActivity or obtains a
 * signed-in user, writes a UserInfo record under ALL_USERS/<uid> and marks the device as anonymous
 * before opening InformationActivity. The continue button validates the email. It then links the
 * email to the current user, stores it for PassCodeActivity, or signs in with it and the stored
 * passcode. Each network path shows a non-cancelable progress dialog that its completion callback
 * dismisses. The flows share state through the "PhotoPref" keys USER_ID, EMAIL, PASS_CODE and
 * IS_ANONYMOUS.
 */
package com.bramerel.lock;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.model.UserInfo;

import e.c.b.d_2;
import e.c.b.l.b0.a.a1;
import e.c.b.l.b0.a.f0;
import e.c.b.l.b0.a.j_2;
import e.c.b.l.c0.a0;
import e.c.b.l.c0.u;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RecoveryActivity extends AppCompatActivity {

  /**
   * Set to this activity in onCreate so the lambdas below can show toasts, start activities and
   * open the "PhotoPref" preferences.
   */
  public Context context;
  @BindView(R.id.txtContinue)
  public TextView txtContinue;
  @BindView(R.id.editEmail)
  public EditText editEmail;
  @BindView(R.id.txtText)
  public TextView txtText;
  @BindView(R.id.txtSkip)
  public TextView skip;

  /**
   * Root reference of the realtime database; every write in this class goes below the ALL_USERS
   * node, keyed by user id.
   */
  public DatabaseReference database;

  public FirebaseAuth auth;
  /**
   * Both are read once from intent extras in onCreate and default to false. When both are true the
   * continue button follows the add-recovery branch; isLogin also hides the skip button.
   */
  public boolean isLogin, isAddRecovery;

  /**
   * Upper-cases only the first character and leaves the rest untouched; null or empty input gives
   * "". For example "phone" becomes "Phone", while "Phone" is returned as is.
   */
  public final String capitalize(String str) {
    if (str == null || str.length() == 0) {
      return "";
    }
    char first = str.charAt(0);
    if (Character.isUpperCase(first)) {
      return str;
    } else {
      return Character.toUpperCase(first) + str.substring(1);
    }
  }

  /**
   * Builds the device label stored in UserInfo and avoids a doubled brand when the model already
   * starts with the manufacturer, compared without case. Manufacturer "acme" with model "X1" gives
   * "Acme X1", and manufacturer "acme" with model "acme X1" also gives "Acme X1".
   */
  public String getDeviceName() {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
      return capitalize(model);
    } else {
      return capitalize(manufacturer) + " " + model;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recovery);
    context = this;
    // Binding must happen before any bound view is touched below; otherwise skip, txtText and the
    // other views are still null.
    ButterKnife.bind(this);

    auth = FirebaseAuth.getInstance();
    isLogin = getIntent().getBooleanExtra("isLogin", false);
    isAddRecovery = getIntent().getBooleanExtra("addRecovery", false);
    database = FirebaseDatabase.getInstance().getReference();
    // Keeps the soft keyboard closed when the screen opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    // In login mode the skip path is removed and the prompt asks for the already registered
    // address.
    if (isLogin) {
      skip.setVisibility(View.GONE);
      txtText.setText("Please enter your registered email address");
    }
    skip.setOnClickListener(view -> {
      // When adding a recovery email, skipping simply opens MainActivity without touching the
      // account.
      if (isAddRecovery) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK with CLEAR_TASK replaces the whole task with the target, so Back cannot return
        // to this screen; every exit below uses the same flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
      } else {
        // Indeterminate and not cancelable (last argument false), so only the completion callbacks
        // below remove it, on both success and failure.
        ProgressDialog dialog = ProgressDialog.show(context, null, "Loading...", true, false);
        FirebaseAuth firebaseAuth = auth;
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        Task signInTask;
        // Anonymous sign-in: an already anonymous user is reused, otherwise a new one is requested
        if (currentUser != null && currentUser.isAnonymous()) {
          a0 anonymousUser = (a0) firebaseAuth.f;
          anonymousUser.l_2 = false;
          // Tasks.forResult yields a task that is already complete, so the listener below runs
          // without waiting on the network.
          signInTask = Tasks.forResult(new u(anonymousUser));
        } else {
          e.c.b.l.b0.a.h_2 api = firebaseAuth.e_4;
          d_2 app = firebaseAuth.a_4;
          FirebaseAuth.c_2 callback = firebaseAuth.new c_2();
          String requestParam = firebaseAuth.h;
          a1 request = new f0(requestParam);
          request.a(app);
          request.a(callback);
          signInTask = api.a(api.b(request), request);
        }
        // On success the user is taken from auth.getCurrentUser(), not from the task result.
        signInTask.addOnCompleteListener((OnCompleteListener<Object>) task -> {
          if (task.isSuccessful()) {
            FirebaseUser signedInUser = auth.getCurrentUser();
            Calendar calendar = Calendar.getInstance();
            // dd-MM-yyyy and the 12-hour hh:mm a use the default locale, so 14:05 is stored as
            // "02:05 PM" on an English device. The record has an empty email and "-" as its third
            // field.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
            UserInfo userInfo = new UserInfo("", false, "-",
                dateFormat.format(calendar.getTime()), timeFormat.format(calendar.getTime()), getDeviceName());
            // setValue replaces the whole node for this uid, including any earlier record.
            database.child("ALL_USERS").child(signedInUser.getUid()).setValue(userInfo).addOnCompleteListener(task1 -> {
              // Dismissed only here, after the database write settles, so the dialog covers both
              // the sign-in and the write.
              if (dialog.isShowing()) {
                dialog.dismiss();
              }
              if (task1.isSuccessful()) {
                // Three separate editors on the same file store IS_ANONYMOUS true, the uid and the
                // user's email. apply queues each write, and commit then writes it synchronously
                // before navigation.
                SharedPreferences.Editor anonymousEditor = context.getSharedPreferences("PhotoPref", MODE_PRIVATE)
                    .edit();
                anonymousEditor.putBoolean("IS_ANONYMOUS", true);
                anonymousEditor.apply();
                anonymousEditor.commit();
                SharedPreferences.Editor userIdEditor = context.getSharedPreferences("PhotoPref", MODE_PRIVATE)
                    .edit();
                userIdEditor.putString("USER_ID", signedInUser.getUid());
                userIdEditor.apply();
                userIdEditor.commit();
                SharedPreferences.Editor emailEditor = context.getSharedPreferences("PhotoPref", MODE_PRIVATE)
                    .edit();
                emailEditor.putString("EMAIL", signedInUser.getEmail());
                emailEditor.apply();
                emailEditor.commit();
                // Anonymous users proceed to InformationActivity, with this screen cleared from
                // the task.
                Intent intent = new Intent(context, InformationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
              } else {
                // Shows both the message and the full exception text of the failed database write.
                Toast.makeText(context, task1.getException().getMessage() + "  " + task1.getException().toString(), Toast.LENGTH_SHORT)
                    .show();
              }
            });
          } else {
            // Sign-in itself failed, so the dialog is removed here because no database callback
            // will run.
            if (dialog.isShowing()) {
              dialog.dismiss();
            }
            Toast.makeText(RecoveryActivity.this, "Authentication failed. " + task.getException().getMessage(),
                Toast.LENGTH_LONG).show();
          }
        });
      }
    });
    // Surrounding spaces are removed before both checks. Empty or malformed input shows a toast,
    // refocuses the field and stops without changing any state.
    txtContinue.setOnClickListener(view -> {
      String email = editEmail.getText().toString().trim();

      if (TextUtils.isEmpty(email)) {
        Toast.makeText(context, "Please enter your email address", Toast.LENGTH_SHORT).show();
        editEmail.requestFocus();
        return;
      } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
        Toast.makeText(context, "Invalid email address", Toast.LENGTH_SHORT).show();
        editEmail.requestFocus();
        return;
      }
      // Adding recovery: the passcode stored under PASS_CODE becomes the password of an email
      // credential that is linked to the current user. checkNotEmpty throws if either value is
      // null or empty.
      if (isAddRecovery) {
        ProgressDialog dialog = ProgressDialog.show(context, null, "Adding Recovery Email...", true, false);
        String pass = context.getSharedPreferences("PhotoPref", MODE_PRIVATE).getString("PASS_CODE", null);
        FirebaseUser currentUser = auth.getCurrentUser();

        String code = pass;

        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(code);

        EmailAuthCredential credential = new EmailAuthCredential(email, code, null, null, false);
        // The database is touched only after linking succeeds.
        currentUser.linkWithCredential(credential).addOnCompleteListener(task -> {
          if (task.isSuccessful()) {
            // The userEmail child is located with the USER_ID saved in preferences, not with the
            // uid from the link result.
            database.child("ALL_USERS")
                .child(context.getSharedPreferences("PhotoPref", MODE_PRIVATE).getString("USER_ID", null))
                .child("userEmail")
                .setValue(email)
                .addOnCompleteListener(task1 -> {
                  if (dialog.isShowing()) {
                    dialog.dismiss();
                  }
                  if (task1.isSuccessful()) {
                    // From here, USER_ID, EMAIL, a cleared PASS_CODE and IS_ANONYMOUS false mark
                    // the account as email-backed before MainActivity opens.
                    SharedPreferences.Editor userIdEditor = context.getSharedPreferences("PhotoPref", MODE_PRIVATE)
                        .edit();
                    userIdEditor.putString("USER_ID", task.getResult().getUser().getUid());
                    userIdEditor.apply();
                    userIdEditor.commit();
                    SharedPreferences.Editor emailEditor = context.getSharedPreferences("PhotoPref", MODE_PRIVATE)
                        .edit();
                    emailEditor.putString("EMAIL", email);
                    emailEditor.apply();
                    emailEditor.commit();
                    SharedPreferences.Editor passCodeEditor = context.getSharedPreferences("PhotoPref", MODE_PRIVATE)
                        .edit();
                    passCodeEditor.putString("PASS_CODE", "");
                    passCodeEditor.apply();
                    passCodeEditor.commit();
                    SharedPreferences.Editor anonymousEditor = context.getSharedPreferences("PhotoPref", MODE_PRIVATE)
                        .edit();
                    anonymousEditor.putBoolean("IS_ANONYMOUS", false);
                    anonymousEditor.apply();
                    anonymousEditor.commit();
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                  } else {
                    Toast.makeText(context, task1.getException().getMessage(), Toast.LENGTH_SHORT).show();
                  }
                });
          } else {
            if (dialog.isShowing()) {
              dialog.dismiss();
            }
            // Link failure: the exception is logged in full and its message is shown in a toast;
            // preferences stay unchanged.
            Log.e("ERROR", task.getException().toString());
            Toast.makeText(context, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
          }
        });
      } else if (isLogin) {
        // Login only records the typed email and moves to PassCodeActivity; no network call
        // happens on this screen.
        SharedPreferences.Editor emailEditor = context.getSharedPreferences("PhotoPref", MODE_PRIVATE).edit();
        emailEditor.putString("EMAIL", email);
        emailEditor.apply();
        emailEditor.commit();
        Intent intent = new Intent(context, PassCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
      } else {
        // Default flow: uses the typed email and the PASS_CODE from preferences, and checkNotEmpty
        // throws unless both are non-empty.
        ProgressDialog dialog = ProgressDialog.show(context, null, "Loading...", true, false);
        FirebaseAuth firebaseAuth = auth;
        String pass = context.getSharedPreferences("PhotoPref", MODE_PRIVATE).getString("PASS_CODE", null);
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(pass);
        // Email and password sign-in request
        e.c.b.l.b0.a.h_2 api = firebaseAuth.e_4;
        d_2 app = firebaseAuth.a_4;
        String requestParam = firebaseAuth.h;
        FirebaseAuth.c_2 callback = firebaseAuth.new c_2();
        a1 request = new j_2(email, pass, requestParam);
        request.a(app);
        request.a(callback);
        // On success the uid comes from the AuthResult of this task and serves both as the
        // database key and as USER_ID.
        api.a(api.b(request), request).addOnCompleteListener(task -> {
          if (task.isSuccessful()) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
            // Same record shape as the skip path, but with the typed email as its first field.
            UserInfo userInfo = new UserInfo(email, false, "-",
                dateFormat.format(calendar.getTime()), timeFormat.format(calendar.getTime()), getDeviceName());
            database.child("ALL_USERS").child(((AuthResult) task.getResult()).getUser().getUid()).setValue(userInfo)
                .addOnCompleteListener(task1 -> {
                  if (dialog.isShowing()) {
                    dialog.dismiss();
                  }
                  if (task1.isSuccessful()) {
                    SharedPreferences.Editor userIdEditor = context.getSharedPreferences("PhotoPref", MODE_PRIVATE)
                        .edit();
                    userIdEditor.putString("USER_ID", ((AuthResult) task.getResult()).getUser().getUid());
                    userIdEditor.apply();
                    userIdEditor.commit();
                    SharedPreferences.Editor emailEditor = context.getSharedPreferences("PhotoPref", MODE_PRIVATE)
                        .edit();
                    emailEditor.putString("EMAIL", email);
                    emailEditor.apply();
                    emailEditor.commit();
                    SharedPreferences.Editor passCodeEditor = context.getSharedPreferences("PhotoPref", MODE_PRIVATE)
                        .edit();
                    // PASS_CODE is overwritten with "" once the account is recorded, and
                    // IS_ANONYMOUS is then set to false.
                    passCodeEditor.putString("PASS_CODE", "");
                    passCodeEditor.apply();
                    passCodeEditor.commit();
                    SharedPreferences.Editor anonymousEditor = context.getSharedPreferences("PhotoPref", MODE_PRIVATE)
                        .edit();
                    anonymousEditor.putBoolean("IS_ANONYMOUS", false);
                    anonymousEditor.apply();
                    anonymousEditor.commit();
                    // Email sign-in, like the skip path, continues to InformationActivity.
                    Intent intent = new Intent(context, InformationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                  } else {
                    Toast.makeText(context, task1.getException().getMessage() + "  " + task1.getException().toString(),
                        Toast.LENGTH_SHORT).show();
                  }
                });
          } else {
            // Sign-in failure path: the dialog is removed and the exception is logged and shown;
            // nothing is written.
            if (dialog.isShowing()) {
              dialog.dismiss();
            }
            Log.e("ERROR", task.getException().toString());
            Toast.makeText(context, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
          }
        });
      }
    });
  }
}
