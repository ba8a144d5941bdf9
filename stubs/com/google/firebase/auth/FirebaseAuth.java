// Stand-in for Firebase Authentication, which is not served here: one sign-in service per running
// app, over an in-process account table held by its client (e_4).
package com.google.firebase.auth;

import e.c.b.d_2;
import e.c.b.l.b0.a.h_2;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** The client that answers the requests. */
    public final h_2 e_4 = new h_2(this);

    /** The app. */
    public final d_2 a_4;

    /** The tenant, none here. */
    public String h;

    /** The signed-in user, or null. */
    public FirebaseUser f;

    private FirebaseAuth(d_2 app) {
        a_4 = app;
    }

    public static synchronized FirebaseAuth getInstance() {
        d_2 app = d_2.f();
        if (instance == null || instance.a_4 != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return f;
    }

    /** Told of each successful sign-in: its user becomes the current user. */
    public class c_2 {
        public void a(FirebaseUser user) {
            f = user;
        }
    }
}
