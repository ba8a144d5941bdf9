// Stand-in for Google Play Billing's purchase-flow parameters (not served here).
package com.android.billingclient.api;

public class BillingFlowParams {
    /** The product. */
    public SkuDetails a;
    /** The old product and its purchase token, the account id. */
    public String b, c, d;
    /** Whether the flow is for VR. */
    public boolean e;
    /** The proration mode. */
    public int f;
    /** The developer id. */
    public String g;
}
