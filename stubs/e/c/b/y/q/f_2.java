// Stand-in for Firebase Remote Config's value set (not served here).
package e.c.b.y.q;

import org.json.JSONObject;

public class f_2 {

    public final JSONObject configs;

    f_2(JSONObject configs) {
        this.configs = configs;
    }

    public static b_2 a() {
        return new b_2();
    }

    public static class b_2 {
        public JSONObject a = new JSONObject();

        public f_2 a() {
            return new f_2(a);
        }
    }
}
