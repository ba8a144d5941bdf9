// Stand-in for Firebase Realtime Database's snapshot (not served here): the plain value at a path.
package e.c.b.n;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class b_2 {

    public final Indexed a;

    public b_2(Object value) {
        a = new Indexed(value);
    }

    /** The children. */
    public Iterable<b_2> a() {
        List<b_2> children = new ArrayList<>();
        if (a.c.value instanceof Map) {
            for (Object child : ((Map<?, ?>) a.c.value).values()) {
                children.add(new b_2(child));
            }
        }
        return children;
    }

    /** The child of that name. */
    public b_2 a(String name) {
        return new b_2(a.c.value instanceof Map ? ((Map<?, ?>) a.c.value).get(name) : null);
    }

    /** How many children there are. */
    public long b() {
        return a.c.value instanceof Map ? ((Map<?, ?>) a.c.value).size() : 0;
    }

    public static class Indexed {
        public final Node c;

        Indexed(Object value) {
            c = new Node(value);
        }
    }

    public static class Node {
        final Object value;

        Node(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }
}
