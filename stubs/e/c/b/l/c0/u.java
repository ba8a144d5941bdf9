// Stand-in for Firebase Authentication's sign-in result (not served here).
package e.c.b.l.c0;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

public class u implements AuthResult {
    public final a0 user;

    public u(a0 user) {
        this.user = user;
    }

    @Override
    public FirebaseUser getUser() {
        return user;
    }
}
