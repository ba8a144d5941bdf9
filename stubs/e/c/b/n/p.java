// Stand-in for Firebase Realtime Database's query (not served here): a path that listeners watch.
package e.c.b.n;

import e.c.b.n.y.Repo;
import e.c.b.n.y.u0;

import java.util.List;

public class p {

    /** The tree. */
    public final Repo a_4;

    public final List<String> path;

    public p(Repo repo, List<String> path) {
        this.a_4 = repo;
        this.path = path;
    }

    /** The path the query watches. */
    public List<String> a() {
        return path;
    }

    /** Adds a value listener: told at once, and again after each change under the path. */
    public void a(u0 registration) {
        a_4.add(registration);
    }

    /** Removes a listener that a() added. */
    public void b(u0 registration) {
        a_4.remove(registration);
    }
}
