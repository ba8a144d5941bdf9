// Stand-in for Google Play Billing's buy-intent request that replaces a product (not served here): the
// stand-in's store sells nothing, so billing is unavailable.
package e.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public class h_2 implements Callable<Bundle> {

    public h_2(BillingClientImpl client, BillingFlowParams params, String sku) {
    }

    @Override
    public Bundle call() {
        return g_2.unavailable();
    }
}
