// Stand-in for Firebase Authentication's action-code settings (not served here).
package e.c.b.l;

public class a {

    /** The kind of request the settings go with. */
    public int k;

    public a(a_2 builder) {
    }

    public static class a_2 {
        public a_2(Object unused) {
        }
    }
}
