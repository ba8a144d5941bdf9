// Stand-in for Google Play Billing's buy-intent request (not served here): the
// stand-in's store sells nothing, so billing is unavailable.
package e.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public class i_2 implements Callable<Bundle> {

    public i_2(BillingClientImpl client, String sku, String skuType) {
    }

    @Override
    public Bundle call() {
        return g_2.unavailable();
    }
}
