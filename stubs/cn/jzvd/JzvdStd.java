// Stand-in for the JiaoZi video player's standard view (not served here): a thumbnail and a
// control laid over the player.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import d.a.x;

public class JzvdStd extends x {

    /** The thumbnail. */
    public final ImageView f0;

    /** The full-screen control. */
    public final TextView q;

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        f0 = new ImageView(context);
        f0.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(f0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        q = new TextView(context);
        q.setText("Full screen");
        addView(q, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
