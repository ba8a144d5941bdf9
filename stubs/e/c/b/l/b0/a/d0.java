// Stand-in for Firebase Authentication's password-reset request (not served here).
package e.c.b.l.b0.a;

import com.google.firebase.auth.ActionCodeSettings;

public class d0 extends a1 {
    private final String email;

    public d0(String email, ActionCodeSettings settings, String tenantId, String action) {
        this.email = email;
    }

    @Override
    Object run(h_2 server) throws Exception {
        return server.reset(email);
    }
}
