// Stand-in for Firebase Authentication's user (not served here): an account of the stand-in's
// account table.
package e.c.b.l.c0;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class a0 extends FirebaseUser {

    /** Uid and email. */
    public final Profile d = new Profile();

    /** Whether the account was just made. */
    public boolean l_2 = true;

    public final FirebaseAuth auth;

    public a0(FirebaseAuth auth, String uid, String email) {
        this.auth = auth;
        d.c = uid;
        d.g = email;
    }

    @Override
    public String getUid() {
        return d.c;
    }

    @Override
    public String getEmail() {
        return d.g;
    }

    @Override
    public boolean isAnonymous() {
        return d.g == null;
    }

    @Override
    public Task<AuthResult> linkWithCredential(EmailAuthCredential credential) {
        return auth.e_4.link(this, credential);
    }

    public static class Profile {
        public String c;
        public String g;
    }
}
