// Stand-in for Google Play Billing's result (not served here).
package com.android.billingclient.api;

public class BillingResult {

    /** The response code. */
    public int a;

    /** The debug message. */
    public String b;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public int a;
        public String b = "";

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
