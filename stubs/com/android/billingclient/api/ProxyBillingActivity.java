// Stand-in for Google Play Billing's purchase screen (not served here): the user cancels.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        receiver.send(BillingClient.BillingResponseCode.USER_CANCELED, null);
        finish();
    }
}
