// Stand-in for Firebase Authentication's server client (not served here): the account table of
// one running app, answering each request with a Task.
package e.c.b.l.b0.a;

import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseAuth;

import e.c.b.l.c0.a0;
import e.c.b.l.c0.u;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps accounts in memory, in maps keyed by email that last only as long as this object, unlike
 * Firebase Authentication, whose accounts live on its server; b runs a request at once into a
 * finished Task, and a passes a signed-in user to the request's callback.
 */
public class h_2 {

    private final FirebaseAuth auth;
    private final Map<String, a0> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();

    /** The addresses that were sent a password-reset mail. */
    public final List<String> resetMails = new ArrayList<>();

    public h_2(FirebaseAuth auth) {
        this.auth = auth;
    }

    /** Runs the request against the account table. */
    public Task<Object> b(a1 request) {
        try {
            return Tasks.forResult(request.run(this));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Once the request succeeded, makes its user the current user through its callback. */
    public Task<Object> a(Task<Object> task, a1 request) {
        return task.onSuccessTask(result -> {
            if (result instanceof u && request.callback != null) {
                request.callback.a(((u) result).user);
            }
            return Tasks.forResult(result);
        });
    }

    synchronized u create(String email, String password) throws Exception {
        check(email, password);
        a0 user = new a0(auth, UUID.randomUUID().toString(), email);
        users.put(email, user);
        passwords.put(email, password);
        return new u(user);
    }

    synchronized u signIn(String email, String password) throws Exception {
        a0 user = users.get(email);
        if (user == null) {
            throw new Exception("There is no account with this email address.");
        }
        if (!passwords.get(email).equals(password)) {
            throw new Exception("The PIN is wrong.");
        }
        user.l_2 = false;
        return new u(user);
    }

    synchronized u anonymous() {
        return new u(new a0(auth, UUID.randomUUID().toString(), null));
    }

    synchronized Object reset(String email) throws Exception {
        if (!users.containsKey(email)) {
            throw new Exception("There is no account with this email address.");
        }
        // Only records the address, whereas Firebase Authentication emails a reset link.
        resetMails.add(email);
        return null;
    }

    public synchronized Task<AuthResult> link(a0 user, EmailAuthCredential credential) {
        try {
            check(credential.email, credential.password);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        user.d.g = credential.email;
        users.put(credential.email, user);
        passwords.put(credential.email, credential.password);
        return Tasks.forResult(new u(user));
    }

    private void check(String email, String password) throws Exception {
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            throw new Exception("The email address is badly formatted.");
        }
        if (password == null || password.length() < 6) {
            throw new Exception("The password must be at least 6 characters.");
        }
        if (users.containsKey(email)) {
            throw new Exception("The email address is already in use by another account.");
        }
    }
}
