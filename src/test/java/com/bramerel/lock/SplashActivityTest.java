/*
 * Tests the launch flow: which activity the manifest launches and what it shows, where
 * SplashActivity sends the user based on stored preferences, and the blocking dialogs driven by
 * published values such as APP_VERSION and APP_STATUS. publish sets such a value. launchGranted
 * grants storage permission, clears the stored fetch settings and the recorded dialogs, launches
 * and idles, so each call is a separate fresh launch. Without the storage permission, no dialog
 * appears even for a value that would block.
 */
package com.bramerel.lock;

import static com.bramerel.lock.Fixtures.idle;
import static com.bramerel.lock.Fixtures.next;
import static com.bramerel.lock.Fixtures.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import e.c.b.y.o;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the app as its host does: the manifest's launcher activity; prints its texts. */
    @Test
    public void launcherShowsStartCreateForgot() throws Exception {
        Application app = Fixtures.app();
        // The launcher activity is looked up from the manifest, so the test follows whichever
        // activity is declared as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        List<String> texts = new ArrayList<>();
        // Walks the whole view tree from the decor view, collecting each shown, non-empty
        // TextView.
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("First screen: " + screen.getClass().getSimpleName() + " shows " + texts);
        // containsAll ignores order and extra texts, so other labels on the screen do not fail the
        // check.
        assertTrue(texts.containsAll(List.of("Start", "Create", "Forgot")));
        // With no stored user, the first screen starts nothing on its own.
        assertNull(next(screen));
    }

    @Test
    public void storedUserGoesToPassCode() {
        prefs().edit().putString("USER_ID", "u1").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With USER_ID stored, splash goes straight to the PIN screen and finishes itself.
        assertEquals("PassCodeActivity", next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void versionAndStatusGate() {
        // With nothing published, the launch shows no dialog.
        assertNull(launchGranted());

        publish("APP_VERSION", "2");
        assertEquals("A new version of Vault Lock is available. Please update to continue.", launchGranted());
    }

    @Test
    public void statusValuesReadAsTrueFalseOrNeither() {
        // "yes" and "maybe" both let the launch continue, while "off" shows the unavailable
        // dialog, so a value that is neither true nor false does not block.
        publish("APP_STATUS", "yes");
        assertNull(launchGranted());
        publish("APP_STATUS", "maybe");
        assertNull(launchGranted());
        publish("APP_STATUS", "off");
        assertEquals("Vault Lock is not available right now. Please try again later.", launchGranted());
    }

    @Test
    public void withoutPermissionNoFetchRuns() {
        // The storage permission is not granted here, so even the blocking version value shows no
        // dialog.
        publish("APP_VERSION", "2");
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void returningFromSettingsWithoutPermissionOffersRetryOrExit() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The result handler is called directly with a cancelled result and no permission granted;
        // the activity answers with the permission dialog, and its negative button finishes the
        // activity.
        splash.onActivityResult(16061, Activity.RESULT_CANCELED, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.get_account_permission),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startFollowsStoredEmail() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no EMAIL stored, Start opens RecoveryActivity in login mode; once EMAIL is stored,
        // it opens PassCodeActivity.
        splash.txtStart.performClick();
        Intent intent = Fixtures.nextIntent(splash);
        assertEquals(RecoveryActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isLogin", false));

        prefs().edit().putString("EMAIL", "a@b.co").commit();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.txtStart.performClick();
        assertEquals("PassCodeActivity", next(splash));
    }

    @Test
    public void createGoesToTheFirstMissingStep() {
        // Create goes to the first missing step, in the order PIN, EMAIL, INFORMATION, SUBSCRIBE;
        // once all four are set, it opens the PIN screen.
        assertEquals("SetPassCodeActivity", create());
        prefs().edit().putString("PASS_CODE", "001234").commit();
        assertEquals("RecoveryActivity", create());
        prefs().edit().putString("EMAIL", "a@b.co").commit();
        assertEquals("InformationActivity", create());
        prefs().edit().putBoolean("INFORMATION", true).commit();
        assertEquals("SubscriptionActivity", create());
        prefs().edit().putString("SUBSCRIBE", "YES").commit();
        assertEquals("PassCodeActivity", create());
    }

    private static String create() {
        // Each call builds a new splash, so it reads the preferences as they are at that moment.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.txtCreate.performClick();
        return next(splash);
    }

    private static void publish(String key, String value) {
        e.c.b.d_2.f().d.a(o.class).publish(key, value);
    }

    /** Launches with storage granted and a fresh fetch; returns the message of the dialog shown, if any. */
    private static String launchGranted() {
        shadowOf(Fixtures.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clearing these stored settings keeps one launch's fetch state from carrying into the
        // next.
        Fixtures.app().getSharedPreferences("frc_firebase_settings", 0).edit().clear().commit();
        // Resetting the recorded dialogs keeps a dialog from an earlier launch from being
        // returned.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown excludes hidden views and views under hidden parents, so only visible texts are
        // collected.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
