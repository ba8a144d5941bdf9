/*
 * Implements a numeric passcode screen: each keypad tap appends or removes a digit in a shared
 * StringBuilder, which is mirrored into a masked EditText, and the OK key checks the code. For
 * users flagged IS_ANONYMOUS in the PhotoPref preferences, the typed code with a "00" prefix is
 * compared to the stored PASS_CODE, and the current Firebase user's UID is compared to the stored
 * USER_ID. Otherwise the same prefixed code is sent as the password for an email sign-in. On
 * success the SUBSCRIBE and INFORMATION preferences choose the next screen, and a billing
 * connection opened in onCreate can set SUBSCRIBE to YES for later OK presses to read.
 */
package com.bramerel.lock;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.storage.MaskedPasswordTransformation;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import e.c.b.d_2;
import e.c.b.l.b0.a.a1;
import e.c.b.l.b0.a.j0;

import java.util.List;

/**
 * Handles clicks from the eleven keypad views and the delete button, and receives purchase updates
 * from the billing client it creates.
 */
public class PassCodeActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {

    @BindView(R.id.editPasscode)
    public EditText editPasscode;
    @BindView(R.id.imgDel)
    public ImageButton imgDel;
    public Context context;

    @BindViews({ R.id.txt0, R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6, R.id.txt7, R.id.txt8, R.id.txt9, R.id.txtOk })
    public List<TextView> numPad;
    /**
     * Holds the digits typed so far, without the "00" prefix; it starts empty in onCreate and is
     * replaced rather than cleared on delete.
     */
    public StringBuilder passcode;
    public FirebaseAuth auth;
    /**
     * Read in onStart, so it reflects the Firebase session when the screen becomes visible; the
     * anonymous branch of onClick needs it non-null.
     */
    public FirebaseUser user;
    public BillingClient billingClient;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_code);
        // Must be set before initiateBilling runs, because that method throws when context is
        // null.
        context = PassCodeActivity.this;
        ButterKnife.bind(this);
        auth = FirebaseAuth.getInstance();
        // Keeps the system keyboard hidden so that digits come only from the on-screen keypad.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        passcode = new StringBuilder();
        // Registers this activity for every view in numPad, including the OK key, so all taps
        // reach onClick.
        for (int i = 0; i < numPad.size(); i++) {
            numPad.get(i).setOnClickListener(this);
        }
        imgDel.setOnClickListener(this);

        // The billing callbacks may finish this activity if setup fails or the service
        // disconnects.
        initiateBilling();
        editPasscode.setTransformationMethod(new MaskedPasswordTransformation());
    }
    @Override
    public void onStart() {
        super.onStart();
        user = auth.getCurrentUser();
    }
    @Override
    public void onClick(View view) {
        // Each digit key appends its digit and shows the whole buffer again; pressing 4 then 7
        // leaves "47" in the field.
        if (view.getId() == R.id.txt0) {
            passcode.append("0");
            editPasscode.setText(passcode);
        }else if (view.getId() == R.id.txt1) {
            passcode.append("1");
            editPasscode.setText(passcode);
        }else if (view.getId() == R.id.txt2) {
            passcode.append("2");
            editPasscode.setText(passcode);
        }else if (view.getId() == R.id.txt3) {
            passcode.append("3");
            editPasscode.setText(passcode);
        }else if (view.getId() == R.id.txt4) {
            passcode.append("4");
            editPasscode.setText(passcode);
        }else if (view.getId() == R.id.txt5) {
            passcode.append("5");
            editPasscode.setText(passcode);
        }else if (view.getId() == R.id.txt6) {
            passcode.append("6");
            editPasscode.setText(passcode);
        }else if (view.getId() == R.id.txt7) {
            passcode.append("7");
            editPasscode.setText(passcode);
        }else if (view.getId() == R.id.txt8) {
            passcode.append("8");
            editPasscode.setText(passcode);
        }else if (view.getId() == R.id.txt9) {
            passcode.append("9");
            editPasscode.setText(passcode);
        }else if (view.getId() == R.id.imgDel) {
            // Drops the last digit by rebuilding the buffer from a substring, so "472" becomes
            // "47"; on an empty buffer it only resets the builder and never calls substring with a
            // negative end.
            if (!TextUtils.isEmpty(passcode.toString())) {
                String str = passcode.toString();
                String str1 = str.substring(0, str.length() - 1);
                passcode = new StringBuilder();
                passcode.append(str1);
                editPasscode.setText(passcode);
            } else {
                passcode = new StringBuilder();
            }
        }else if (view.getId() == R.id.txtOk) {
            // Anonymous users are checked only against locally stored values, with no network
            // call.
            if(context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getBoolean("IS_ANONYMOUS",false)){
              if(!TextUtils.isEmpty(context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("PASS_CODE",null))){
                  // The stored code carries a "00" prefix, so typing 1234 is compared as "001234",
                  // and an empty entry becomes just "00".
                  String inputCode = "00" + passcode.toString();
                  if (context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("PASS_CODE",null).equals(inputCode)){
                      // Even a matching code fails unless a Firebase user is signed in and its UID
                      // equals the saved USER_ID; that case shows the same toast as a wrong code.
                      if (user != null && user.getUid().equals(context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("USER_ID",null))){
                          Intent intent;
                          // A SUBSCRIBE value of YES or SKIP leads to MainActivity; otherwise
                          // INFORMATION picks SubscriptionActivity when true and
                          // InformationActivity when false or unset.
                          if (context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("SUBSCRIBE","-").equals("YES")) {
                              intent = new Intent(PassCodeActivity.this, MainActivity.class);
                          } else if (context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("SUBSCRIBE","-").equals("SKIP")) {
                              intent = new Intent(PassCodeActivity.this, MainActivity.class);
                          } else if (context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getBoolean("INFORMATION", false)) {
                              intent = new Intent(PassCodeActivity.this, SubscriptionActivity.class);
                          } else {
                              intent = new Intent(PassCodeActivity.this, InformationActivity.class);
                          }
                          // Clearing the task removes this lock screen from the back stack, so
                          // Back from the next screen does not return here.
                          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                          startActivity(intent);
                          finish();
                      }else{
                          Toast.makeText(context,"Please enter valid password",Toast.LENGTH_SHORT).show();
                      }

                  }else{
                      Toast.makeText(context,"Please enter valid password",Toast.LENGTH_SHORT).show();
                  }
              }else{
                  Toast.makeText(context,"User not found",Toast.LENGTH_SHORT).show();
              }
            }else{
                // The dialog cannot be cancelled by the user; both the success and failure
                // branches of the listener below dismiss it.
                final ProgressDialog dialog = ProgressDialog.show(context, null, "Sign in...", true, false);
                String email = context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("EMAIL", null);
                // The same "00" prefix is applied, so the account password is the prefix followed
                // by the typed digits.
                String password = "00" + passcode.toString();
                // Rejects an empty e-mail or password before the sign-in request is built.
                Preconditions.checkNotEmpty(email);
                Preconditions.checkNotEmpty(password);
                e.c.b.l.b0.a.h_2 authApi = auth.e_4;
                d_2 firebaseApp = auth.a_4;
                String tenantId = auth.h;
                FirebaseAuth.c_2 authCallback = auth.new c_2();
                a1 signInRequest = new j0(email, password, tenantId);
                signInRequest.a(firebaseApp);
                signInRequest.a(authCallback);
                // The completion listener runs once the task finishes; onClick itself returns
                // without waiting.
                authApi.a(authApi.b(signInRequest), signInRequest)
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {

                                Context appContext = context;
                                // Stores the signed-in UID as USER_ID, which the anonymous branch
                                // later compares with the current user.
                                FirebaseUser authUser = ((AuthResult) task.getResult()).getUser();
                                String userID = authUser.getUid();
                                SharedPreferences.Editor editor = appContext.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).edit();
                                editor.putString("USER_ID",userID);
                                editor.apply();
                                editor.commit();
                                Intent intent;
                                // Routes exactly as the anonymous branch does, using SUBSCRIBE
                                // first and then INFORMATION.
                                if (context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("SUBSCRIBE","-").equals("YES")) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    intent = new Intent(PassCodeActivity.this, MainActivity.class);
                                } else if (context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("SUBSCRIBE","-").equals("SKIP")) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    intent = new Intent(PassCodeActivity.this, MainActivity.class);
                                } else if (context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getBoolean("INFORMATION", false)) {
                                    intent = new Intent(PassCodeActivity.this, SubscriptionActivity.class);
                                } else {
                                    intent = new Intent(PassCodeActivity.this, InformationActivity.class);
                                }
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // The exception is logged and its message shown, and the typed
                                // digits are kept so the user can edit them and retry.
                                Log.e("ERROR", task.getException().toString());

                                Toast.makeText(context, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }


        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Response codes: 0 = OK, 1 = canceled by the user, 7 = item already owned.
        if (billingResult.a == 0 && purchases != null) {
            // Each returned purchase goes to handlePurchase, which may set SUBSCRIBE to YES.
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.a == 1) {
            Toast.makeText(context, "Transaction canceled by user", Toast.LENGTH_SHORT).show();
        }else if (billingResult.a == 7 && purchases!=null) {
            // An already-owned result still processes the returned purchases, so the local
            // SUBSCRIBE flag is restored.
            Toast.makeText(context, "User already subscribed", Toast.LENGTH_SHORT).show();
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            // Any other code lands here, as does code 0 with a null purchase list, and the numeric
            // value is shown.
            Toast.makeText(context, "Subscription failed : " + billingResult.a, Toast.LENGTH_SHORT).show();
        }
    }


    private void initiateBilling() {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // Passes this activity as the purchase listener, so onPurchasesUpdated receives the
        // client's updates.
        billingClient = new BillingClientImpl(context, 0, 0, true, this);
        BillingClientStateListener stateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.a == 0) {
                    // Only the first subscription in the returned list is examined.
                    Purchase.PurchasesResult purchaseResult = billingClient.queryPurchases("subs");
                    if (purchaseResult.a.size()!= 0) {
                        handlePurchase(purchaseResult.a.get(0));
                    } else if (!context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("SUBSCRIBE","-").equals("SKIP")){
                        SharedPreferences.Editor editor = context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).edit();
                        editor.putString("SUBSCRIBE", "-");
                        editor.apply();
                        editor.commit();
                    }
                }else {
                    Toast.makeText(context, "Please make sure you are signed into Google Play.", Toast.LENGTH_SHORT).show();
                    // Closes the lock screen whenever billing setup does not return code 0.
                    finish();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(context, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                // A lost billing connection also closes the screen, after a connectivity message.
                finish();
            }
        };
        billingClient.startConnection(stateListener);
    }
    /**
     * Maps the purchase's stored state to 1 or 2, and only 1 writes SUBSCRIBE = YES; a pending
     * purchase leaves the preference unchanged.
     */
    public void handlePurchase(Purchase purchase) {
        int purchaseState;
        // A stored state of 4 means pending; anything else counts as purchased.
        if (purchase.c.optInt("purchaseState", 1) != 4) {
            // A missing purchaseState key defaults to 1, which is not 4, so such a purchase counts
            // as purchased.
            purchaseState = 1;
        } else {
            purchaseState = 2;
        }
        if (purchaseState == 1) {
            SharedPreferences.Editor editor = context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).edit();
            editor.putString("SUBSCRIBE", "YES");
            editor.apply();
            editor.commit();
        }
    }
}
