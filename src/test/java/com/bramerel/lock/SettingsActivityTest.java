/*
 * Exercises SettingsActivity for user "u1", which signedIn stores before each test. The tests
 * cover the backup switch, the backed-up file count, the recovery email and premium entries,
 * restore, and the support and about links. record pushes a SelectedImage under
 * ALL_USERS/u1/USER_IMAGE/<type>, and both the count and the restore read those records. Started
 * services and intents are read from the Robolectric shadow after each action.
 */
package com.bramerel.lock;

import static com.bramerel.lock.Fixtures.idle;
import static com.bramerel.lock.Fixtures.next;
import static com.bramerel.lock.Fixtures.prefs;
import static com.bramerel.lock.Fixtures.ref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import app.model.SelectedImage;
import app.storage.ImageDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void signedIn() {
        prefs().edit().putString("USER_ID", "u1").commit();
    }

    private static SettingsActivity open() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return screen;
    }

    private static void record(String type, String name) {
        // Each record's URL ends with the given name, so the restored list can be matched back to
        // it.
        ref("ALL_USERS", "u1", "USER_IMAGE", type).push().setValue(new SelectedImage("Camera", "content://media/1",
                "/sdcard/DCIM/Camera/" + name, "10", "true", "http://127.0.0.1:9/" + name, type));
    }

    @Test
    public void backupSwitchStoresTheChoiceAndStartsWaitingUploads() {
        SettingsActivity screen = open();
        // Opening the screen is expected to leave BACKUP true with nothing set before, and the
        // switch shows that value.
        assertTrue(prefs().getBoolean("BACKUP", false));
        assertTrue(screen.swBackup.isChecked());
        screen.swBackup.setChecked(false);
        assertFalse(prefs().getBoolean("BACKUP", true));
        // Switching back on with no rows waiting in ImageDatabaseHelper starts no service.
        screen.swBackup.setChecked(true);
        assertNull(shadowOf(screen).getNextStartedService());

        // With one row waiting in the database, turning the switch off and on again starts
        // UploadService.
        new ImageDatabaseHelper(screen).insertImage("Camera", "content://media/1", "/sdcard/a.jpg", "10", "false", "Photos");
        screen.swBackup.setChecked(false);
        screen.swBackup.setChecked(true);
        assertTrue(prefs().getBoolean("BACKUP", false));
        assertEquals(UploadService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());

        screen.swBackup.setChecked(false);
        // A freshly opened screen shows the switch off, so the choice is kept in preferences and
        // not only in the view.
        assertFalse(open().swBackup.isChecked());
    }

    @Test
    public void countFollowsTheRecordsWithATypeMissing() {
        // Three records over two types; no Voices record exists yet.
        record("Photos", "a.jpg");
        record("Photos", "b.jpg");
        record("Videos", "c.mp4");
        SettingsActivity screen = open();
        // The count adds up records across types, and a type with no records adds nothing.
        assertEquals("3 Files are secure and backed up.", screen.txtBackupCount.getText().toString());
        // The record is added after the screen opened, and the label still moves to 4, so the
        // screen keeps following the records.
        record("Voices", "d.m4a");
        assertEquals("4 Files are secure and backed up.", screen.txtBackupCount.getText().toString());
    }

    @Test
    public void recoveryEmailOnlyForAnonymousAccounts() {
        SettingsActivity screen = open();
        // IS_ANONYMOUS is unset here, which counts as already registered, so only a toast is
        // shown.
        screen.RecoveryEmail.performClick();
        assertEquals("You have already added a recovery email address.", ShadowToast.getTextOfLatestToast());

        prefs().edit().putBoolean("IS_ANONYMOUS", true).commit();
        screen.RecoveryEmail.performClick();
        // Choosing the negative button starts nothing and leaves settings open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(next(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void premiumOpensSubscriptionUnlessSubscribed() {
        SettingsActivity screen = open();
        // Unless SUBSCRIBE is "YES", Premium opens the subscription screen.
        screen.findViewById(R.id.Premium).performClick();
        assertEquals("SubscriptionActivity", next(screen));
        idle();
        prefs().edit().putString("SUBSCRIBE", "YES").commit();
        screen.findViewById(R.id.Premium).performClick();
        idle();
        assertEquals("You are already subscribed to Premium service", ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));
    }

    /**
     * restore opens the Recovery dialog, confirms it, and idles after each step so the record
     * query and any service start have run.
     */
    private static void restore(SettingsActivity screen) {
        screen.findViewById(R.id.Recovery).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void restoreStartsTheDownloadOfEachRecord() {
        SettingsActivity screen = open();
        restore(screen);
        // With no records, restore shows a toast and starts no service.
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedService());

        record("Photos", "a.jpg");
        record("Videos", "c.mp4");
        restore(screen);
        Intent service = null;
        Intent started;
        // Drains the queue of started services and keeps the last one, so any earlier entries are
        // skipped.
        while ((started = shadowOf(screen).getNextStartedService()) != null) {
            service = started;
        }
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // The records travel as a Serializable list under "data", in the order they were pushed,
        // which puts c.mp4 second.
        List<SelectedImage> records = (List<SelectedImage>) service.getSerializableExtra("data");
        assertEquals(2, records.size());
        assertEquals("http://127.0.0.1:9/c.mp4", records.get(1).getImageUrl());
        assertEquals("Videos", records.get(1).getFolderType());
    }

    @Test
    public void supportMailsAndAboutOpensThePage() {
        SettingsActivity screen = open();
        screen.findViewById(R.id.Support).performClick();
        // Support wraps a mail intent in a chooser, and the address is the scheme-specific part of
        // the inner intent's data URI.
        Intent chooser = Fixtures.nextIntentOfAction(screen, Intent.ACTION_CHOOSER);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
        idle();
        screen.findViewById(R.id.About).performClick();
        idle();
        // About opens a VIEW intent on the about page.
        assertEquals("https://site.example/about/", Fixtures.nextIntentOfAction(screen, Intent.ACTION_VIEW).getDataString());
    }
}
