// Stand-in for Firebase Realtime Database's error (not served here).
package e.c.b.n;

public class c_2 {
    /** The message. */
    public final String b;

    public c_2(String message) {
        b = message;
    }
}
