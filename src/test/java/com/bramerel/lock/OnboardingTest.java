/*
 * Covers the information, subscription and forgotten-PIN screens, plus the purchase check that
 * PassCodeActivity makes on start. Purchases are recorded on the BillingClientImpl test double
 * before a screen is built, because the outcome is checked right after setup with no click in
 * between. Each screen's result is read back from the SUBSCRIBE preference, from the user's
 * profile under ALL_USERS and from the next activity started. BillingClientImpl keeps its
 * purchases in static state, so forgetPurchases clears them after every test.
 */
package com.bramerel.lock;

import static com.bramerel.lock.Fixtures.idle;
import static com.bramerel.lock.Fixtures.next;
import static com.bramerel.lock.Fixtures.prefs;
import static com.bramerel.lock.Fixtures.read;
import static com.bramerel.lock.Fixtures.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;

import e.c.b.l.b0.a.j_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Information, subscription and forgotten-PIN screens. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @After
    public void forgetPurchases() {
        BillingClientImpl.clearPurchases();
    }

    @Test
    public void informationLeadsToSubscription() {
        InformationActivity screen = Robolectric.buildActivity(InformationActivity.class).setup().get();
        screen.txtContinue.performClick();
        assertTrue(prefs().getBoolean("INFORMATION", false));
        assertEquals("SubscriptionActivity", next(screen));
    }

    private static SubscriptionActivity subscription() {
        // Seeds user u1 with SUBSCRIBE "NO"; the screen then overwrites SUBSCRIBE according to the
        // purchases it finds.
        prefs().edit().putString("USER_ID", "u1").putString("SUBSCRIBE", "NO").commit();
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        idle();
        return screen;
    }

    @Test
    public void subscribingFailsWithAnUnpaidStore() {
        SubscriptionActivity screen = subscription();
        // With no recorded purchase, the seeded "NO" is replaced by "-".
        assertEquals("-", prefs().getString("SUBSCRIBE", null));
        screen.txtStart.performClick();
        idle();
        // Starting a subscription against the double fails; the toast carries the code the store
        // returned, and no activity starts.
        assertEquals("Subscription failed : 3", ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));
    }

    @Test
    public void skipRecordsTheChoice() {
        SubscriptionActivity screen = subscription();
        screen.imgCancel.performClick();
        idle();
        // Skip writes SKIP both to the profile's userSubscribe and to the local SUBSCRIBE, then
        // goes to MainActivity.
        assertEquals("SKIP", read("ALL_USERS", "u1", "userSubscribe"));
        assertEquals("SKIP", prefs().getString("SUBSCRIBE", null));
        assertEquals("MainActivity", next(screen));
    }

    @Test
    public void recordedPurchaseSubscribes() throws Exception {
        // A purchase with purchaseState 0 yields YES in both places and moves on to MainActivity
        // without any click.
        BillingClientImpl.recordPurchase(new Purchase("{\"purchaseState\":0}"));
        SubscriptionActivity screen = subscription();
        assertEquals("YES", read("ALL_USERS", "u1", "userSubscribe"));
        assertEquals("YES", prefs().getString("SUBSCRIBE", null));
        assertEquals("MainActivity", next(screen));
    }

    @Test
    public void pendingPurchaseIsRecordedAsNo() throws Exception {
        // A purchase with purchaseState 4 is stored as NO in both places.
        BillingClientImpl.recordPurchase(new Purchase("{\"purchaseState\":4}"));
        subscription();
        assertEquals("NO", read("ALL_USERS", "u1", "userSubscribe"));
        assertEquals("NO", prefs().getString("SUBSCRIBE", null));
    }

    @Test
    public void passCodeScreenFindsARecordedPurchase() throws Exception {
        BillingClientImpl.recordPurchase(new Purchase("{\"purchaseState\":0}"));
        // The PIN screen runs the same purchase check on start and writes YES locally.
        Robolectric.buildActivity(PassCodeActivity.class).setup();
        idle();
        assertEquals("YES", prefs().getString("SUBSCRIBE", null));
    }

    private static ForgotActivity forgot(String email) {
        ForgotActivity screen = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        screen.editEmail.setText(email);
        screen.txtContinue.performClick();
        idle();
        return screen;
    }

    @Test
    public void forgotPinSendsTheResetToARegisteredEmail() {
        signIn(new j_2("me@mail.example", "001234", null));
        // The empty address and the malformed "me@" are rejected with their own messages before
        // any account lookup.
        forgot("");
        assertEquals("Please enter your email address", ShadowToast.getTextOfLatestToast());
        forgot("me@");
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
        // An unknown address shows the error and keeps the screen open; the registered address
        // sends the reset and finishes the screen.
        assertTrue(!forgot("other@mail.example").isFinishing());
        assertEquals("There is no account with this email address.", ShadowToast.getTextOfLatestToast());

        assertTrue(forgot("me@mail.example").isFinishing());
        assertEquals("Pin reset email sent", ShadowToast.getTextOfLatestToast());
        assertEquals("me@mail.example", FirebaseAuth.getInstance().e_4.resetMails.get(0));
    }
}
