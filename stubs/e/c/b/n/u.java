// Stand-in for Firebase Realtime Database's value listener (not served here).
package e.c.b.n;

public interface u {
    void a(b_2 snapshot);

    void a(c_2 error);
}
