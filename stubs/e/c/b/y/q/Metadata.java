// Stand-in for Firebase Remote Config's settings store (not served here).
package e.c.b.y.q;

import android.content.Context;
import android.content.SharedPreferences;

public class Metadata {

    public final SharedPreferences a;

    public Metadata(Context context, String namespace) {
        a = context.getSharedPreferences("frc_" + namespace + "_settings", Context.MODE_PRIVATE);
    }
}
