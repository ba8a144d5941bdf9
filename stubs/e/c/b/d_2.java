// Stand-in for Firebase App, which is not served here: the one app instance of the running
// application, whose component container hands out the remote-config component.
package e.c.b;

import android.app.ActivityThread;
import android.content.Context;

import e.c.b.y.o;

public class d_2 {

    private static d_2 instance;

    public final Context context;

    public final Components d = new Components();

    private d_2(Context context) {
        this.context = context;
    }

    /** The instance of the running application; a new application gets a new instance. */
    public static synchronized d_2 f() {
        Context application = ActivityThread.currentApplication();
        if (instance == null || instance.context != application) {
            instance = new d_2(application);
        }
        return instance;
    }

    /** Checks that the app can be used. */
    public void a() {
        if (context == null) {
            throw new IllegalStateException("No application is running");
        }
    }

    public class Components {
        private o remoteConfig;

        public synchronized <T> T a(Class<T> type) {
            if (type != o.class) {
                throw new IllegalArgumentException("No component " + type.getName());
            }
            if (remoteConfig == null) {
                remoteConfig = new o(context);
            }
            return type.cast(remoteConfig);
        }
    }
}
