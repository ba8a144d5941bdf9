// Stand-in for Firebase Authentication's sign-in result (not served here).
package e.c.b.l.c0;

import e.c.b.l.d_2;
import e.c.b.l.p;

public class u implements d_2 {
    public final a0 user;

    public u(a0 user) {
        this.user = user;
    }

    @Override
    public p getUser() {
        return user;
    }
}
