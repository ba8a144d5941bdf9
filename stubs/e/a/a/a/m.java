// Stand-in for Google Play Billing's fixed results (not served here).
package e.a.a.a;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;

/**
 * Builds each fixed billing result once, when the class loads, from a response code and a debug
 * message; g and n carry the same code and message.
 */
public class m {
    public static final BillingResult k = result(BillingResponseCode.OK, "");
    public static final BillingResult l_2 = result(BillingResponseCode.SERVICE_DISCONNECTED, "The client is not connected.");
    public static final BillingResult g = result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Subscriptions are not supported.");
    public static final BillingResult n = result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Subscriptions are not supported.");
    public static final BillingResult o = result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Subscription updates are not supported.");
    public static final BillingResult f = result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Extra buy-intent params are not supported.");
    public static final BillingResult i = result(BillingResponseCode.DEVELOPER_ERROR, "The product id is missing.");
    public static final BillingResult j = result(BillingResponseCode.DEVELOPER_ERROR, "The product type is missing.");
    public static final BillingResult e_4 = result(BillingResponseCode.DEVELOPER_ERROR, "The product type is empty.");
    public static final BillingResult m = result(BillingResponseCode.SERVICE_TIMEOUT, "The request timed out.");
    public static final BillingResult h = result(BillingResponseCode.ERROR, "The request could not be started.");

    private static BillingResult result(int code, String message) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.a = code;
        builder.b = message;
        return builder.build();
    }
}
