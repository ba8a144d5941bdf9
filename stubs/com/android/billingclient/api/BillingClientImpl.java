// Stand-in for Google Play Billing's client (not served here). Its store answers unpaid: it lists
// no purchase unless a test has recorded one, and every buy request comes back unavailable.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import e.a.a.a.m;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class BillingClientImpl extends BillingClient {

    private static final List<Purchase> recorded = new ArrayList<>();

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a_4;

    public final String b = "stand-in";

    /** Hands purchase updates on to the listener. */
    public final Broadcasts d;

    /** Child-directed and under-age-of-consent settings. */
    public int f, g;

    /** What the store supports: subscriptions, their update, extra buy-intent params, v9 and pending purchases. */
    public boolean j, k, l_2, n, p;

    /** Tells the listener of a purchase flow's result. */
    public final ResultReceiver r;

    private final Handler main = new Handler(Looper.getMainLooper());

    public BillingClientImpl(Context context, int childDirected, int underAgeOfConsent, boolean enablePendingPurchases,
            PurchasesUpdatedListener listener) {
        f = childDirected;
        g = underAgeOfConsent;
        p = enablePendingPurchases;
        d = new Broadcasts(listener);
        r = new ResultReceiver(main) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                BillingResult.Builder builder = BillingResult.newBuilder();
                builder.a = resultCode;
                listener.onPurchasesUpdated(builder.build(), null);
            }
        };
    }

    /** Records a purchase that the stand-in's store then lists; for tests only. */
    public static synchronized void recordPurchase(Purchase purchase) {
        recorded.add(purchase);
    }

    public static synchronized void clearPurchases() {
        recorded.clear();
    }

    @Override
    public boolean isReady() {
        return a_4 == 2;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        a_4 = 2;
        j = k = l_2 = n = true;
        main.post(() -> listener.onBillingSetupFinished(m.k));
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClientImpl.class) {
            return new Purchase.PurchasesResult(new ArrayList<>(recorded));
        }
    }

    /** Runs the request; the stand-in's store answers at once, so the time-out never comes. */
    public <T> Future<T> a(Callable<T> request, long timeoutMillis, Runnable onTimeout) {
        FutureTask<T> future = new FutureTask<>(request);
        future.run();
        return future;
    }

    /** Reports a failed purchase flow to the listener. */
    public BillingResult a(BillingResult result) {
        main.post(() -> d.b.a_4.onPurchasesUpdated(result, null));
        return result;
    }

    public static class Broadcasts {
        public final Receiver b;

        Broadcasts(PurchasesUpdatedListener listener) {
            b = new Receiver(listener);
        }
    }

    public static class Receiver {
        public final PurchasesUpdatedListener a_4;

        Receiver(PurchasesUpdatedListener listener) {
            a_4 = listener;
        }
    }
}
