// Stand-in for Firebase Authentication's anonymous sign-in request (not served here).
package e.c.b.l.b0.a;

public class f0 extends a1 {

    public f0(String tenantId) {
    }

    @Override
    Object run(h_2 server) {
        return server.anonymous();
    }
}
