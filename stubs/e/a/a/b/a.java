// Stand-in for Google Play Billing's helper (not served here): logging and reading answers.
package e.a.a.b;

import android.os.Bundle;
import android.util.Log;

public class a {

    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    /** The answer's response code. */
    public static int b(Bundle answer, String tag) {
        if (answer == null) {
            b(tag, "No answer; reporting an error.");
            return 6;
        }
        return answer.getInt("RESPONSE_CODE", 0);
    }

    /** The answer's debug message. */
    public static String a(Bundle answer, String tag) {
        return answer == null ? "" : answer.getString("DEBUG_MESSAGE", "");
    }
}
