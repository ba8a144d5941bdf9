// Stand-in for Google Play Billing's product-details request (not served here): answers each asked
// product id as details of the asked type, on the main thread.
package e.a.a.a;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class d_2 implements Callable<Void> {

    private final String skuType;
    private final List<String> skus;
    private final SkuDetailsResponseListener listener;

    public d_2(BillingClientImpl client, String skuType, List<String> skus, SkuDetailsResponseListener listener) {
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", skuType).toString()));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onSkuDetailsResponse(m.k, details));
        return null;
    }
}
