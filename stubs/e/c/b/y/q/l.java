// Stand-in for Firebase Remote Config's value reader (not served here).
package e.c.b.y.q;

import android.util.Log;

import java.util.regex.Pattern;

public class l {

    /** Values that read as true. */
    public static final Pattern c = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    /** Values that read as false. */
    public static final Pattern d = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    /** The active values. */
    public final Cache a;

    /** The defaults. */
    public final Cache b;

    public l(Cache active, Cache defaults) {
        a = active;
        b = defaults;
    }

    /** The key's value in the set as a number, or null when it is missing or no number. */
    public static Long a(Cache cache, String key) {
        String value = b(cache, key);
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The key's value in the set, or null. */
    public static String b(Cache cache, String key) {
        f_2 container = cache.get();
        if (container == null || !container.configs.has(key)) {
            return null;
        }
        return container.configs.optString(key);
    }

    public static void a(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
