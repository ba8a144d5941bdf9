// Stand-in for Firebase Authentication's email and password credential (not served here).
package e.c.b.l;

public class e_2 {
    public final String email;
    public final String password;

    public e_2(String email, String password, String link, String tenantId, boolean linked) {
        this.email = email;
        this.password = password;
    }
}
