// Stand-in for Firebase Remote Config's step that ends a stored set in no result (not served here).
package e.c.b.y;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;

import e.c.b.y.q.f_2;

public class a {
    public static final SuccessContinuation<f_2, Void> a = result -> Tasks.forResult(null);
}
