/*
 * Tests RecoveryActivity in three modes chosen by intent extras. With no extras it registers an
 * account for the entered email, or signs in anonymously on skip. With "isLogin" it keeps the
 * email and goes to the PIN screen. With "addRecovery" it links an email to the current anonymous
 * user. submit types an email, presses continue and idles, so each call is one complete attempt.
 * Results are read back from the USER_ID, EMAIL, PASS_CODE and IS_ANONYMOUS preferences and from
 * the ALL_USERS profile.
 */
package com.bramerel.lock;

import static com.bramerel.lock.Fixtures.idle;
import static com.bramerel.lock.Fixtures.next;
import static com.bramerel.lock.Fixtures.prefs;
import static com.bramerel.lock.Fixtures.read;
import static com.bramerel.lock.Fixtures.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import e.c.b.l.b0.a.f0;
import e.c.b.l.b0.a.j_2;
import e.c.b.l.c0.a0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecoveryActivityTest {

    private static RecoveryActivity open(Intent intent) {
        // A null intent opens the screen in plain register mode.
        return Robolectric.buildActivity(RecoveryActivity.class, intent).setup().get();
    }

    private static RecoveryActivity submit(Intent intent, String email) {
        RecoveryActivity screen = open(intent);
        screen.editEmail.setText(email);
        screen.txtContinue.performClick();
        idle();
        return screen;
    }

    @Test
    public void registerCreatesTheAccountAndProfile() {
        // A PIN is stored first; a successful registration leaves PASS_CODE as an empty string.
        prefs().edit().putString("PASS_CODE", "001234").commit();
        // The empty address is rejected first, then the malformed one, each with its own toast.
        submit(null, "");
        assertEquals("Please enter your email address", ShadowToast.getTextOfLatestToast());
        submit(null, "not-an-email");
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());

        RecoveryActivity screen = submit(null, "new@mail.example");
        assertEquals("InformationActivity", next(screen));
        String userId = prefs().getString("USER_ID", null);
        assertEquals("new@mail.example", prefs().getString("EMAIL", null));
        assertEquals("", prefs().getString("PASS_CODE", null));
        assertFalse(prefs().getBoolean("IS_ANONYMOUS", true));
        // Given only the user id, read returns the whole profile map; a new profile starts with
        // userSubscribe "-".
        Map<?, ?> profile = (Map<?, ?>) read("ALL_USERS", userId);
        assertEquals("new@mail.example", profile.get("userEmail"));
        assertEquals("-", profile.get("userSubscribe"));

        // PASS_CODE is stored again because the first registration emptied it; registering the
        // same address again fails with the auth error and starts nothing.
        prefs().edit().putString("PASS_CODE", "001234").commit();
        screen = submit(null, "new@mail.example");
        assertNull(next(screen));
        assertEquals("The email address is already in use by another account.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skipSignsInAnonymously() {
        // Skip in register mode signs in anonymously instead of creating an email account.
        RecoveryActivity screen = open(null);
        screen.skip.performClick();
        idle();
        assertEquals("InformationActivity", next(screen));
        assertTrue(prefs().getBoolean("IS_ANONYMOUS", false));
        assertNull(prefs().getString("EMAIL", null));
        Map<?, ?> profile = (Map<?, ?>) read("ALL_USERS", prefs().getString("USER_ID", null));
        // The anonymous profile holds an empty email, and no EMAIL preference is written.
        assertEquals("", profile.get("userEmail"));
    }

    @Test
    public void loginModeOnlyKeepsTheEmail() {
        Intent login = new Intent(Fixtures.app(), RecoveryActivity.class).putExtra("isLogin", true);
        RecoveryActivity screen = submit(login, "me@mail.example");
        // Login mode hides skip, stores the entered email and opens the PIN screen.
        assertEquals(View.GONE, screen.skip.getVisibility());
        assertEquals("me@mail.example", prefs().getString("EMAIL", null));
        assertEquals("PassCodeActivity", next(screen));
    }

    @Test
    public void recoveryEmailFromSettingsLinksTheAnonymousAccount() {
        a0 user = signIn(new f0(null));
        prefs().edit().putBoolean("IS_ANONYMOUS", true).putString("USER_ID", user.d.c)
                .putString("PASS_CODE", "001234").commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The positive button of the settings dialog starts RecoveryActivity with addRecovery set;
        // that same intent is passed to submit below.
        settings.RecoveryEmail.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = Fixtures.nextIntent(settings);
        assertTrue(intent.getBooleanExtra("addRecovery", false));

        RecoveryActivity screen = submit(intent, "found@mail.example");
        assertEquals("MainActivity", next(screen));
        // Linking writes the email to the existing profile and to EMAIL, clears IS_ANONYMOUS and
        // makes the user non-anonymous.
        assertEquals("found@mail.example", read("ALL_USERS", user.d.c, "userEmail"));
        assertEquals("found@mail.example", prefs().getString("EMAIL", null));
        assertFalse(prefs().getBoolean("IS_ANONYMOUS", true));
        assertFalse(user.isAnonymous());
    }

    @Test
    public void linkingAnEmailInUseShowsTheError() {
        // The taken address belongs to the account signed in first; the anonymous user signed in
        // second is the one that tries to link it.
        signIn(new j_2("taken@mail.example", "001111", null));
        a0 user = signIn(new f0(null));
        prefs().edit().putString("USER_ID", user.d.c).putString("PASS_CODE", "001234").commit();
        RecoveryActivity screen = submit(new Intent().putExtra("addRecovery", true), "taken@mail.example");
        assertNull(next(screen));
        assertEquals("The email address is already in use by another account.", ShadowToast.getTextOfLatestToast());
        // The failed link leaves the user anonymous.
        assertTrue(user.isAnonymous());
    }

    @Test
    public void skipInAddRecoveryModeGoesHome() {
        RecoveryActivity screen = open(new Intent().putExtra("addRecovery", true));
        // In addRecovery mode, skip goes straight back to MainActivity, with no idle() needed
        // before the check.
        screen.skip.performClick();
        assertEquals("MainActivity", next(screen));
    }
}
