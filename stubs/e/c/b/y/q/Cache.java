// Stand-in for Firebase Remote Config's value-set cache (not served here): holds one set in memory.
package e.c.b.y.q;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Cache {

    private volatile f_2 container;

    /** Keeps the set. */
    public Task<f_2> a(f_2 container) {
        this.container = container;
        return Tasks.forResult(container);
    }

    /** The set, or null. */
    public Task<f_2> b() {
        return Tasks.forResult(container);
    }

    f_2 get() {
        return container;
    }
}
