// Stand-in for Firebase Authentication's request (not served here).
package e.c.b.l.b0.a;

import com.google.firebase.auth.FirebaseAuth;

import e.c.b.d_2;

public abstract class a1 {

    public d_2 app;
    public FirebaseAuth.c_2 callback;

    public void a(d_2 app) {
        this.app = app;
    }

    public void a(FirebaseAuth.c_2 callback) {
        this.callback = callback;
    }

    /** Answers the request from the account table. */
    abstract Object run(h_2 server) throws Exception;
}
