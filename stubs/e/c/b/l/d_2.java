// Stand-in for Firebase Authentication's sign-in result (not served here).
package e.c.b.l;

public interface d_2 {
    p getUser();
}
