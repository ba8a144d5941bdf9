// Stand-in for Firebase Authentication's request kinds (not served here).
package e.c.a.b.g.d;

public enum v1 {
    PASSWORD_RESET(1);

    public final int c;

    v1(int code) {
        c = code;
    }
}
