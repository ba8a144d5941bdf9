// Stand-in for Google Play Billing's buy-intent request with extra params (not served here): the
// stand-in's store sells nothing, so billing is unavailable.
package e.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public class g_2 implements Callable<Bundle> {

    public g_2(BillingClientImpl client, int apiVersion, String sku, String skuType, Bundle extraParams) {
    }

    @Override
    public Bundle call() {
        return unavailable();
    }

    static Bundle unavailable() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 3);
        answer.putString("DEBUG_MESSAGE", "Billing is not available in this build.");
        return answer;
    }
}
