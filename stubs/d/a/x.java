// Stand-in for the JiaoZi video player's view (not served here): takes a source, and plays it
// through its media interface when tapped.
package d.a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class x extends FrameLayout {

    private static u playing;

    public s source;
    public Class<? extends u> mediaInterface;

    public x(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> play());
    }

    /** Takes the source to play. */
    public void a(s source, int screen, Class<? extends u> mediaInterface) {
        this.source = source;
        this.mediaInterface = mediaInterface;
    }

    public void play() {
        x();
        try {
            playing = mediaInterface.getConstructor(x.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        playing.start(source);
    }

    /** Stops and releases what is playing. */
    public static void x() {
        if (playing != null) {
            playing.release();
            playing = null;
        }
    }
}
