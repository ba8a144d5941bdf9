// Stand-in for Firebase Remote Config's activation (not served here): the fetched set becomes the
// active one.
package e.c.b.y;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class c_2 implements SuccessContinuation<Void, Boolean> {

    private final g_2 config;

    public c_2(g_2 config) {
        this.config = config;
    }

    @Override
    public Task<Boolean> then(Void unused) {
        return config.g.f.b().onSuccessTask(config.c, fetched -> {
            if (fetched == null) {
                return Tasks.forResult(false);
            }
            return config.activated.a(fetched).onSuccessTask(config.c, active -> Tasks.forResult(true));
        });
    }
}
