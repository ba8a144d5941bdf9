// Stand-in for Firebase Remote Config's fetcher (not served here): asks the stand-in's server for
// its published values, at most once in the minimum fetch interval.
package e.c.b.y.q;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.Executor;

public class k {

    /** The default minimum fetch interval: 12 hours, in seconds. */
    public static final long j = 43200L;

    public final Executor c;

    /** The fetched values. */
    public final Cache f;

    public final Metadata h;

    private final Map<String, String> server;

    public k(Executor executor, Cache fetched, Metadata metadata, Map<String, String> server) {
        c = executor;
        f = fetched;
        h = metadata;
        this.server = server;
    }

    /** Keeps the fetched set when the last fetch is younger than the interval, else fetches anew. */
    public static Task<f_2> a(k handler, long intervalSeconds, Task<f_2> cached) {
        long now = System.currentTimeMillis();
        long lastFetch = handler.h.a.getLong("last_fetch_time_in_millis", -1L);
        if (cached.isSuccessful() && cached.getResult() != null && lastFetch >= 0
                && now - lastFetch < intervalSeconds * 1000L) {
            return Tasks.forResult(cached.getResult());
        }
        JSONObject values = new JSONObject(handler.server);
        handler.h.a.edit().putLong("last_fetch_time_in_millis", now).commit();
        return handler.f.a(new f_2(values));
    }
}
