// Stand-in for Firebase Authentication's user (not served here).
package e.c.b.l;

import com.google.android.gms.tasks.Task;

public abstract class p {

    /** Whether the user signed in anonymously, with no email. */
    public abstract boolean e();

    /** Links an email and password to this user. */
    public abstract Task<d_2> a(e_2 credential);
}
