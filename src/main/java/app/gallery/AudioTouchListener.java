/*
 * A shared, stateless touch listener that passes every touch to AudioBrowserFragment.rejectTouch
 * and returns false, so the event is not consumed.
 */
package app.gallery;

public final class AudioTouchListener implements android.view.View.OnTouchListener {

    public static final AudioTouchListener instance = new AudioTouchListener();

    private AudioTouchListener() {
    }


    @java.lang.Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        com.bramerel.fragments.AudioBrowserFragment.rejectTouch(view, event);
        return false;
    }
}
