// Stand-in for Firebase Remote Config's component (not served here): one config per namespace,
// and the stand-in's server, which holds the published values (none until a test publishes some).
package e.c.b.y;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class o {

    private final Context context;
    private final Map<String, g_2> configs = new HashMap<>();
    private final Map<String, String> published = new ConcurrentHashMap<>();

    public o(Context context) {
        this.context = context;
    }

    public synchronized g_2 a(String namespace) {
        g_2 config = configs.get(namespace);
        if (config == null) {
            config = new g_2(context, namespace, published);
            configs.put(namespace, config);
        }
        return config;
    }

    /** Publishes a value on the stand-in's server; the next fetch gets it. */
    public void publish(String key, String value) {
        published.put(key, value);
    }
}
