// Stand-in for Firebase Remote Config (not served here): default, fetched and active value sets.
package e.c.b.y;

import android.content.Context;

import e.c.b.y.q.Cache;
import e.c.b.y.q.Metadata;
import e.c.b.y.q.k;
import e.c.b.y.q.l;

import java.util.Map;
import java.util.concurrent.Executor;

public class g_2 {

    public final Context a;

    /** Runs the config's work in the caller's thread. */
    public final Executor c = Runnable::run;

    /** The defaults. */
    public final Cache f = new Cache();

    /** The active values. */
    public final Cache activated = new Cache();

    /** The fetcher, which keeps the fetched values. */
    public final k g;

    /** Reads active, then default values. */
    public final l h = new l(activated, f);

    g_2(Context context, String namespace, Map<String, String> server) {
        a = context;
        g = new k(c, new Cache(), new Metadata(context, namespace), server);
    }

    /** The string value of the key: active, else default, else empty. */
    public String a(String key) {
        String value = l.b(h.a, key);
        if (value == null) {
            value = l.b(h.b, key);
        }
        return value == null ? "" : value;
    }
}
