/*
 * Shows a subscription screen that checks for an existing Play subscription, lets the user buy the
 * monthly subscription or skip, and records the outcome in two places: Firebase under
 * ALL_USERS/<USER_ID>/userSubscribe and the PhotoPref SUBSCRIBE preference. onCreate connects the
 * billing client. Once setup succeeds, an existing subscription goes to handlePurchase; otherwise
 * SUBSCRIBE is set to "-". Tapping txtStart queries SKU details for the one subscription SKU, and
 * its listener builds and launches the buy intent by working on BillingClientImpl fields directly.
 * Purchase results return through onPurchasesUpdated, which feeds each purchase to handlePurchase;
 * a confirmed purchase or a skip writes the database first and only on success updates the
 * preference and restarts MainActivity in a fresh task.
 */
package com.bramerel.lock;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import e.a.a.a.d_2;
import e.a.a.a.e_2;
import e.a.a.a.g_2;
import e.a.a.a.h_2;
import e.a.a.a.i_2;
import e.a.a.a.m;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Registers itself as the PurchasesUpdatedListener passed to the billing client in onCreate, so
 * purchase results from the buy flow arrive in onPurchasesUpdated.
 */
public class SubscriptionActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so they are null before that
     * call, and these ids must exist in activity_subscription.
     */
    @BindView(R.id.txtStart)
    public TextView txtStart;

    @BindView(R.id.txt_term_of_service)
    public TextView txt_term_of_service;

    @BindView(R.id.txt_privacy_policy)
    public TextView txt_privacy_policy;

    @BindView(R.id.imgCancel)
    public ImageView imgCancel;

    /**
     * Created in onCreate; the click handler casts it to BillingClientImpl and reads its fields
     * directly, so it must stay that concrete type.
     */
    public BillingClient billingClient;

    /**
     * Holds this activity; set first in onCreate and used for preferences, toasts and dialogs from
     * the callbacks.
     */
    public Context context;

    /**
     * Root database reference; every write here goes under ALL_USERS/<USER_ID>/userSubscribe.
     */
    public DatabaseReference database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        context = this;

        // Binding must come after setContentView so the views exist, and before the listeners
        // below are attached to them.
        ButterKnife.bind(this);

        database = FirebaseDatabase.getInstance().getReference();

        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // Passing this activity as the last argument routes purchase updates to
        // onPurchasesUpdated.
        billingClient = new BillingClientImpl(context, 0, 0, true, this);

        // The connection completes asynchronously, so the purchase button checks isReady itself
        // because it can be tapped before setup finishes.
        billingClient.startConnection(new BillingClientStateListener() {


            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a zero result continues; any other setup result closes the screen after
                // telling the user to sign in.
                if (billingResult.a == 0) {

                    Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("subs");

                    // Only the first returned subscription is handled; with none, SUBSCRIBE
                    // becomes "-" and the screen stays open for a purchase or skip.
                    if (purchasesResult.a.size() != 0) {
                        handlePurchase(purchasesResult.a.get(0));
                    } else {
                        SharedPreferences.Editor editor1 = context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).edit();
                        editor1.putString("SUBSCRIBE", "-");
                        editor1.apply();
                        editor1.commit();
                    }

                } else {
                    Toast.makeText(context, "Please make sure you are signed into Google Play.", Toast.LENGTH_SHORT).show();
                    finish();
                }


            }

            @Override
            public void onBillingServiceDisconnected() {
                // Losing the billing service at any time closes the screen rather than trying to
                // reconnect.
                Toast.makeText(context, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                finish();
            }
        });


        txtStart.setOnClickListener(v -> {
            // When the client is not ready the screen closes, so a tap before setup completes ends
            // the flow.
            if (billingClient.isReady()) {
                BillingClientImpl client = (BillingClientImpl) billingClient;
                // Subscriptions feature support check
                if ((!client.isReady() ? m.l_2 : client.j ? m.k : m.g).a == 0) {


                    // The single SKU is copied into a new list, and that copy is what the SKU
                    // details query below receives.
                    List<String> skuList = new ArrayList<>();
                    skuList.add("photo.lock.one.month.subscription");
                    ArrayList<String> skuListCopy = new ArrayList<>(skuList);


                    // Handed to the query below, and also called directly with a null list when
                    // that query is not scheduled.
                    SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            if (billingResult.a == 0) {

                                // Only the first returned SKU is bought; an empty list ends the
                                // tap without any message.
                                if (skuDetailsList.size() > 0) {
                                    SkuDetails skuDetails = skuDetailsList.get(0);


                                    // Only the SKU is set and every other parameter is cleared,
                                    // which makes this a plain new purchase with no replaced SKU,
                                    // accountId or prorationMode.
                                    BillingFlowParams purchaseParams = new BillingFlowParams();
                                    purchaseParams.a = skuDetails;
                                    purchaseParams.b = null;
                                    purchaseParams.c = null;
                                    purchaseParams.d = null;
                                    purchaseParams.e = false;
                                    purchaseParams.f = 0;
                                    purchaseParams.g = null;

                                    // Builds the buy intent and starts the Play billing flow
                                    BillingClientImpl flowClient = (BillingClientImpl) billingClient;
                                    // The labelled blocks carry the failure path: break
                                    // reportFailure jumps straight to flowClient.a(failure) with
                                    // failure already set, while break notReady, or a client that
                                    // is not ready, first sets failure to m.l_2. Both successful
                                    // exits return early and skip that call.
                                    BillingResult failure;
                                    reportFailure:
                                    {
                                        notReady:
                                        {
                                            if (flowClient.isReady()) {
                                                SkuDetails details = purchaseParams.a;
                                                // Type, id and rewardToken are read from the SKU's
                                                // JSON; a null details object leaves sku and skuType
                                                // null and is stopped by the checks below.
                                                String skuType = details == null ? null : details.b.optString("type");
                                                String sku = details == null ? null : details.b.optString("productId");
                                                boolean hasRewardToken = details != null && details.b.has("rewardToken");
                                                if (sku == null) {
                                                    e.a.a.b.a.b("BillingClient",
                                                            "Please fix the input params. SKU can't be null.");
                                                    failure = m.i;
                                                    break reportFailure;
                                                }
                                                if (skuType == null) {
                                                    e.a.a.b.a.b("BillingClient",
                                                            "Please fix the input params. SkuType can't be null.");
                                                    failure = m.j;
                                                    break reportFailure;
                                                }
                                                // Subscription SKUs need flowClient.j set, the same
                                                // flag the feature check on tap consulted.
                                                if (skuType.equals("subs") && !flowClient.j) {
                                                    e.a.a.b.a.b("BillingClient",
                                                            "Current client doesn't support subscriptions.");
                                                    failure = m.n;
                                                    break reportFailure;
                                                }
                                                // b is set to null above, so isUpdate is false and
                                                // this check never fails on this screen.
                                                boolean isUpdate = purchaseParams.b != null;
                                                if (isUpdate && !flowClient.k) {
                                                    e.a.a.b.a.b("BillingClient",
                                                            "Current client doesn't support subscriptions update.");
                                                    failure = m.o;
                                                    break reportFailure;
                                                }
                                                // With e false, d and g null and f 0 as set above,
                                                // hasExtraParams is false, so only a rewardToken in
                                                // the SKU details can require flowClient.l_2 here.
                                                boolean hasExtraParams = purchaseParams.e || purchaseParams.d != null
                                                        || purchaseParams.g != null || purchaseParams.f != 0;
                                                if (hasExtraParams && !flowClient.l_2 || hasRewardToken && !flowClient.l_2) {
                                                    e.a.a.b.a.b("BillingClient",
                                                            "Current client doesn't support extra params for buy intent.");
                                                    failure = m.f;
                                                    break reportFailure;
                                                }
                                                e.a.a.b.a.a("BillingClient",
                                                        "Constructing buy intent for " + sku + ", item type: " + skuType);
                                                Future<?> future;
                                                // When flowClient.l_2 is set the request carries an
                                                // extras bundle; otherwise a request without extras
                                                // is used, picked by isUpdate.
                                                if (flowClient.l_2) {
                                                    Bundle extraParams = new Bundle();
                                                    extraParams.putString("playBillingLibraryVersion", flowClient.b);
                                                    if (purchaseParams.f != 0) {
                                                        extraParams.putInt("prorationMode", purchaseParams.f);
                                                    }
                                                    if (!TextUtils.isEmpty(purchaseParams.d)) {
                                                        extraParams.putString("accountId", purchaseParams.d);
                                                    }
                                                    if (purchaseParams.e) {
                                                        extraParams.putBoolean("vr", true);
                                                    }
                                                    if (!TextUtils.isEmpty(purchaseParams.b)) {
                                                        extraParams.putStringArrayList("skusToReplace",
                                                                new ArrayList<>(Arrays.asList(new String[]{purchaseParams.b})));
                                                    }
                                                    if (!TextUtils.isEmpty(purchaseParams.c)) {
                                                        extraParams.putString("oldSkuPurchaseToken", purchaseParams.c);
                                                    }
                                                    if (!TextUtils.isEmpty(purchaseParams.g)) {
                                                        extraParams.putString("developerId", purchaseParams.g);
                                                    }
                                                    if (flowClient.n && flowClient.p) {
                                                        extraParams.putBoolean("enablePendingPurchases", true);
                                                    }
                                                    // details is non-null here, because a null details
                                                    // would already have stopped at the sku check.
                                                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                                        extraParams.putString("skuDetailsToken",
                                                                details.b.optString("skuDetailsToken"));
                                                    }
                                                    // childDirected and underAgeOfConsent are only added
                                                    // alongside a rewardToken, and only when non-zero.
                                                    if (hasRewardToken) {
                                                        extraParams.putString("rewardToken", details.b.optString("rewardToken"));
                                                        if (flowClient.f != 0) {
                                                            extraParams.putInt("childDirected", flowClient.f);
                                                        }
                                                        if (flowClient.g != 0) {
                                                            extraParams.putInt("underAgeOfConsent", flowClient.g);
                                                        }
                                                    }
                                                    // Example: e is false on this screen, so apiVersion
                                                    // is 9 when flowClient.n is set and 6 otherwise; 7
                                                    // is only reachable with e true.
                                                    int apiVersion = flowClient.n ? 9 : purchaseParams.e ? 7 : 6;
                                                    // The Future returned by flowClient.a is awaited
                                                    // below with the same 5000 ms limit.
                                                    future = flowClient.a(new g_2(flowClient, apiVersion, sku, skuType, extraParams),
                                                            5000L, null);
                                                } else {
                                                    future = flowClient.a(isUpdate ? new h_2(flowClient, purchaseParams, sku)
                                                            : new i_2(flowClient, sku, skuType), 5000L, null);
                                                }
                                                try {
                                                    // Waits up to 5000 ms for the buy intent bundle; a
                                                    // timeout or cancellation reports m.m, and any other
                                                    // exception takes the notReady exit.
                                                    Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                    int responseCode = e.a.a.b.a.b(buyIntentBundle, "BillingClient");
                                                    String debugMessage = e.a.a.b.a.a(buyIntentBundle, "BillingClient");
                                                    // A non-zero response skips flowClient.a(failure);
                                                    // instead a result with that code and message goes,
                                                    // with a null purchase list, to the listener reached
                                                    // through flowClient.d.b.a_4, and the handler
                                                    // returns.
                                                    if (responseCode != 0) {
                                                        e.a.a.b.a.b("BillingClient",
                                                                "Unable to buy item, Error response code: " + responseCode);
                                                        BillingResult.Builder builder = BillingResult.newBuilder();
                                                        builder.a = responseCode;
                                                        builder.b = debugMessage;
                                                        BillingResult buyResult = builder.build();
                                                        flowClient.d.b.a_4.onPurchasesUpdated(buyResult, null);
                                                        return;
                                                    }
                                                    // ProxyBillingActivity is launched with the pending
                                                    // buy intent and flowClient.r as its
                                                    // result_receiver; nothing about the purchase
                                                    // outcome comes back to this method.
                                                    Intent intent = new Intent(SubscriptionActivity.this, ProxyBillingActivity.class);
                                                    intent.putExtra("result_receiver", flowClient.r);
                                                    intent.putExtra("BUY_INTENT",
                                                            (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                                    startActivity(intent);
                                                } catch (TimeoutException | CancellationException ex) {
                                                    e.a.a.b.a.b("BillingClient",
                                                            "Time out while launching billing flow: ; for sku: " + sku
                                                                    + "; try to reconnect");
                                                    failure = m.m;
                                                    break reportFailure;
                                                } catch (Exception ex) {
                                                    e.a.a.b.a.b("BillingClient",
                                                            "Exception while launching billing flow: ; for sku: " + sku
                                                                    + "; try to reconnect");
                                                    break notReady;
                                                }
                                                BillingResult okResult = m.k;
                                                return;
                                            }
                                        }
                                        failure = m.l_2;
                                    }
                                    flowClient.a(failure);


                                }

                            } else {
                                // Shows the code and message joined by a space; the leading ""
                                // makes the int concatenate as text.
                                Toast.makeText(context, "" + billingResult.a + " " + billingResult.b, Toast.LENGTH_SHORT).show();
                            }
                        }
                    };

                    // Queries the SKU details for the subscription
                    BillingResult queryResult;
                    if (!client.isReady()) {
                        queryResult = m.l_2;
                    } else if (TextUtils.isEmpty("subs")) {
                        e.a.a.b.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                        queryResult = m.e_4;
                    } else {
                        // A non-null return ends the handler here and leaves the listener to the
                        // scheduled query; a null one falls through to report a result directly.
                        if (client.a(new d_2(client, "subs", skuListCopy, listener), 30000L, new e_2(listener)) != null) {
                            return;
                        }
                        int clientState = client.a_4;
                        // Example: a client state of 0 or 3 selects m.l_2, and any other state,
                        // such as 2, selects m.h.
                        queryResult = clientState != 0 && clientState != 3 ? m.h : m.l_2;
                    }
                    // Reports the chosen result with a null SKU list.
                    listener.onSkuDetailsResponse(queryResult, null);
                } else
                    Toast.makeText(context, "In-App Subscriptions not supported", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Billing Client is not ready", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        // Both policy links open in whatever app handles ACTION_VIEW for the URL.
        txt_privacy_policy.setOnClickListener(v -> {
            Intent browserIntent = new Intent();
            browserIntent.setAction(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://vendor.example/photolock/privacy-policy/"));
            startActivity(browserIntent);
        });

        txt_term_of_service.setOnClickListener(v -> {
            Intent browserIntent = new Intent();
            browserIntent.setAction(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://vendor.example/photolock/terms-of-service/"));
            startActivity(browserIntent);
        });

        // Skipping writes SKIP to the database first. The local SUBSCRIBE value and the move to
        // MainActivity happen only once that write succeeds; a failure leaves the user here with
        // the error message.
        imgCancel.setOnClickListener(v -> {
            // The dialog is indeterminate and not cancelable, so it stays up until the write
            // completes.
            ProgressDialog progressDialog = ProgressDialog.show(context, null, "Please wait", true, false);
            // The path uses USER_ID from PhotoPref; with nothing stored, the default null is what
            // child receives.
            database.child("ALL_USERS").child(context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("USER_ID", null))
                    .child("userSubscribe").setValue("SKIP").addOnCompleteListener(taskSnapshot -> {

                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                if (taskSnapshot.isSuccessful()) {

                    SharedPreferences.Editor editor = context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).edit();
                    editor.putString("SUBSCRIBE", "SKIP");
                    editor.apply();
                    editor.commit();
                    // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, removing this
                    // screen and any below it from the back stack.
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } else {
                    Toast.makeText(context, taskSnapshot.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * Example: a purchase JSON without purchaseState reads the default 1 and maps to 1, so it is
     * treated as bought; only state 4 maps to 2 and takes the NO branch.
     */
    public void handlePurchase(Purchase purchases) {
        // purchaseState 4 marks a pending purchase
        if ((purchases.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {

            // A bought subscription mirrors the skip flow: YES goes to the database first, and
            // only a successful write stores YES locally and opens MainActivity.
            ProgressDialog progressDialog = ProgressDialog.show(context, null, "Please wait", true, false);
            database.child("ALL_USERS").child(context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("USER_ID", null))
                    .child("userSubscribe").setValue("YES").addOnCompleteListener(taskSnapshot -> {

                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                if (taskSnapshot.isSuccessful()) {

                    SharedPreferences.Editor editor1 = context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).edit();
                    editor1.putString("SUBSCRIBE", "YES");
                    editor1.apply();
                    editor1.commit();
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } else {
                    Toast.makeText(context, taskSnapshot.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The NO branch stores the local value before the database write and does not wait for
            // it; the write's outcome is only logged on success, and the screen stays open.
            SharedPreferences.Editor editor1 = context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).edit();
            editor1.putString("SUBSCRIBE", "NO");
            editor1.apply();
            editor1.commit();
            database.child("ALL_USERS").child(context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("USER_ID", null))
                    .child("userSubscribe").setValue("NO").addOnCompleteListener(taskSnapshot -> {
                if (taskSnapshot.isSuccessful()) {
                    Log.d("XXXXX", "ADDED");
                }
            });
        }
    }

    /**
     * Any code not matched below, and OK or ITEM_ALREADY_OWNED with a null list, falls to the
     * failure toast; for example, OK with no purchases shows "Subscription failed : " followed by
     * that OK code.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.a == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.a == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(context, "Transaction canceled by user", Toast.LENGTH_SHORT).show();
        } else if (billingResult.a == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED && purchases != null) {
            Toast.makeText(context, "User already subscribed", Toast.LENGTH_SHORT).show();
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {

            Toast.makeText(context, "Subscription failed : " + billingResult.a, Toast.LENGTH_SHORT).show();
        }
    }
}
