// Stand-in for Firebase Remote Config's step after a fetch (not served here).
package e.c.b.y;

import com.google.android.gms.tasks.SuccessContinuation;

import e.c.b.y.q.f_2;

public class e_2 {
    public static final SuccessContinuation<f_2, Void> a = e.c.b.y.a.a;
}
