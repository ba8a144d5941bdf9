// Stand-in for Firebase Authentication's email sign-in request (not served here).
package e.c.b.l.b0.a;

public class j0 extends a1 {
    private final String email, password;

    public j0(String email, String password, String tenantId) {
        this.email = email;
        this.password = password;
    }

    @Override
    Object run(h_2 server) throws Exception {
        return server.signIn(email, password);
    }
}
