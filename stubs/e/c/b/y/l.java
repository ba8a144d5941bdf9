// Stand-in for Firebase Remote Config's settings (not served here).
package e.c.b.y;

public class l {

    /** The minimum fetch interval, in seconds. */
    public final long a;

    public l(b_2 builder, Object unused) {
        a = builder.c;
    }

    public static class b_2 {
        public long c;
    }
}
