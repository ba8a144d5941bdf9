/*
 * Drives the PIN screens through their numeric keypads: SetPassCodeActivity takes a new PIN,
 * VerifyPassCodeActivity confirms it, and PassCodeActivity unlocks with it. press maps each key
 * character to a numPad entry, where the index is the digit and 10 is OK, then idles once. A
 * four-digit entry is passed on and stored as six characters padded with leading zeros, which is
 * the form kept in PASS_CODE. On unlock, anonymous users are checked against the stored PASS_CODE,
 * while registered users are looked up by the EMAIL preference.
 */
package com.bramerel.lock;

import static com.bramerel.lock.Fixtures.idle;
import static com.bramerel.lock.Fixtures.next;
import static com.bramerel.lock.Fixtures.prefs;
import static com.bramerel.lock.Fixtures.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import app.storage.MaskedPasswordTransformation;

import e.c.b.l.b0.a.f0;
import e.c.b.l.b0.a.j_2;
import e.c.b.l.c0.a0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PassCodeTest {

    /** Presses the keys: digits, 'd' for delete, 'k' for OK. */
    private static void press(List<TextView> numPad, android.view.View del, String keys) {
        // Any character other than 'd' and 'k' is treated as a digit: key - '0' gives 0 to 9, so
        // numPad must hold the digits at indexes 0 to 9 and OK at 10.
        for (char key : keys.toCharArray()) {
            if (key == 'd') {
                del.performClick();
            } else {
                numPad.get(key == 'k' ? 10 : key - '0').performClick();
            }
        }
        // A single idle() after the whole sequence means the assertions see the effect of the last
        // key, such as a toast or a started activity.
        idle();
    }

    @Test
    public void setPinNeedsFourDigitsAndSendsThemToVerify() {
        SetPassCodeActivity screen = Robolectric.buildActivity(SetPassCodeActivity.class).setup().get();
        // "129d3" enters 1, 2 and 9, the delete removes the 9, and 3 is appended, which leaves
        // "123".
        press(screen.numPad, screen.imgDel, "129d3");
        assertEquals("123", screen.editPasscode.getText().toString());
        press(screen.numPad, screen.imgDel, "k");
        // Pressing OK with three digits is refused with a toast, and no activity starts.
        assertEquals("PIN must be greater than 4 digit", ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));

        // Adding 4 makes "1234", which is sent on as "001234", padded to six characters.
        press(screen.numPad, screen.imgDel, "4k");
        Intent intent = Fixtures.nextIntent(screen);
        assertEquals(VerifyPassCodeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("001234", intent.getStringExtra("passcode"));
        // Masking with these three flags checks that all of them are set, whatever other flags the
        // intent carries.
        int clearing = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals(clearing, intent.getFlags() & clearing);
    }

    @Test
    public void deleteOnAnEmptyEntryKeepsItEmpty() {
        SetPassCodeActivity screen = Robolectric.buildActivity(SetPassCodeActivity.class).setup().get();
        // Two deletes on an empty entry leave it empty without error, so the later 5 gives "5".
        press(screen.numPad, screen.imgDel, "dd5");
        assertEquals("5", screen.passCodeBuilder.toString());
    }

    @Test
    public void maskedFieldShowsOneDotPerDigit() {
        SetPassCodeActivity screen = Robolectric.buildActivity(SetPassCodeActivity.class).setup().get();
        press(screen.numPad, screen.imgDel, "907");
        // getTransformation returns the masked text that is displayed, while getText still holds
        // the real digits.
        CharSequence shown = screen.editPasscode.getTransformationMethod().getTransformation(screen.editPasscode.getText(), screen.editPasscode);
        assertEquals(MaskedPasswordTransformation.class, screen.editPasscode.getTransformationMethod().getClass());
        assertEquals("\u2b24\u2b24\u2b24", new StringBuilder(shown).toString());
        // A slice of the masked text is masked too: positions 1 to 3 give two mask characters.
        assertEquals("\u2b24\u2b24", new StringBuilder(shown.subSequence(1, 3)).toString());
        assertEquals("907", screen.editPasscode.getText().toString());
    }

    @Test
    public void confirmPinStoresItOnlyWhenTheDigitsMatch() {
        Intent intent = new Intent(Fixtures.app(), VerifyPassCodeActivity.class).putExtra("passcode", "001234");
        VerifyPassCodeActivity screen = Robolectric.buildActivity(VerifyPassCodeActivity.class, intent).setup().get();
        // Once padded, "1235" differs from "001234", so the entry is refused, the field is cleared
        // and nothing is stored.
        press(screen.numPad, screen.imgDel, "1235k");
        assertEquals("PIN does not match", ShadowToast.getTextOfLatestToast());
        assertEquals("", screen.editPasscode.getText().toString());
        assertNull(prefs().getString("PASS_CODE", null));

        // Matching digits store the padded "001234" and move on to RecoveryActivity.
        press(screen.numPad, screen.imgDel, "1234k");
        assertEquals("001234", prefs().getString("PASS_CODE", null));
        assertEquals("RecoveryActivity", next(screen));
    }

    private static PassCodeActivity unlock(String keys) {
        // Each unlock builds a fresh screen, so digits entered in one attempt never carry over to
        // the next.
        PassCodeActivity screen = Robolectric.buildActivity(PassCodeActivity.class).setup().get();
        idle();
        press(screen.numPad, screen.imgDel, keys);
        return screen;
    }

    @Test
    public void anonymousUnlockChecksTheStoredPin() {
        a0 user = signIn(new f0(null));
        // Anonymous unlock compares against the stored "004321", and USER_ID is taken from the
        // signed-in user.
        prefs().edit().putBoolean("IS_ANONYMOUS", true).putString("PASS_CODE", "004321")
                .putString("USER_ID", user.d.c).putString("SUBSCRIBE", "SKIP").commit();
        // "4322" pads to "004322", which does not match, so nothing starts.
        assertNull(next(unlock("4322k")));
        assertEquals("Please enter valid password", ShadowToast.getTextOfLatestToast());

        // After a correct PIN, the target depends on the flags: SUBSCRIBE "SKIP" leads to
        // MainActivity, "-" with INFORMATION true leads to SubscriptionActivity, and INFORMATION
        // false leads to InformationActivity.
        assertEquals("MainActivity", next(unlock("4321k")));
        prefs().edit().putString("SUBSCRIBE", "-").putBoolean("INFORMATION", true).commit();
        assertEquals("SubscriptionActivity", next(unlock("4321k")));
        prefs().edit().putBoolean("INFORMATION", false).commit();
        assertEquals("InformationActivity", next(unlock("4321k")));
    }

    @Test
    public void anonymousUnlockWithoutStoredPinFindsNoUser() {
        prefs().edit().putBoolean("IS_ANONYMOUS", true).commit();
        // An anonymous unlock with no stored PIN and no user shows "User not found".
        unlock("1234k");
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredUnlockSignsIn() {
        a0 user = signIn(new j_2("me@mail.example", "001234", null));
        prefs().edit().putString("EMAIL", "me@mail.example").commit();
        // A wrong PIN leaves USER_ID unset; the right PIN stores the user's id and opens
        // InformationActivity, since INFORMATION was never set.
        assertNull(next(unlock("9999k")));
        assertEquals("The PIN is wrong.", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("USER_ID", null));

        assertEquals("InformationActivity", next(unlock("1234k")));
        assertEquals(user.d.c, prefs().getString("USER_ID", null));
    }

    @Test
    public void registeredUnlockWithUnknownEmailShowsTheError() {
        // No account exists for this email, and the auth error text is shown as a toast.
        prefs().edit().putString("EMAIL", "nobody@mail.example").commit();
        unlock("1234k");
        assertEquals("There is no account with this email address.", ShadowToast.getTextOfLatestToast());
    }
}
