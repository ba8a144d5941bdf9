// Stand-in for Firebase Authentication's create-account request (not served here).
package e.c.b.l.b0.a;

public class j_2 extends a1 {
    private final String email, password;

    public j_2(String email, String password, String tenantId) {
        this.email = email;
        this.password = password;
    }

    @Override
    Object run(h_2 server) throws Exception {
        return server.create(email, password);
    }
}
