// Stand-in for the JiaoZi video player's view (not served here): takes a source, and plays it
// through its media interface when tapped.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Jzvd extends FrameLayout {

    private static JZMediaSystem playing;

    public JZDataSource source;
    public Class<? extends JZMediaSystem> mediaInterface;

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> play());
    }

    /** Takes the source to play. */
    public void setUp(JZDataSource source, int screen, Class<? extends JZMediaSystem> mediaInterface) {
        this.source = source;
        this.mediaInterface = mediaInterface;
    }

    public void play() {
        releaseAllVideos();
        try {
            playing = mediaInterface.getConstructor(Jzvd.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        playing.start(source);
    }

    /** Stops and releases what is playing. */
    public static void releaseAllVideos() {
        if (playing != null) {
            playing.release();
            playing = null;
        }
    }
}
