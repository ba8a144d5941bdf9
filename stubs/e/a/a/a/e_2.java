// Stand-in for Google Play Billing's product-details time-out (not served here).
package e.a.a.a;

import com.android.billingclient.api.SkuDetailsResponseListener;

public class e_2 implements Runnable {

    private final SkuDetailsResponseListener listener;

    public e_2(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(m.m, null);
    }
}
