// Stand-in for Firebase Realtime Database's listener registration (not served here).
package e.c.b.n.y;

import e.c.b.n.u;

import java.util.List;

public class u0 {
    final u listener;
    final List<String> path;

    public u0(Repo repo, u listener, List<String> path) {
        this.listener = listener;
        this.path = path;
    }
}
