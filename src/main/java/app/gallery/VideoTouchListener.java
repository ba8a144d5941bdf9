/*
 * A shared, stateless touch listener that passes every touch to VideoBrowserFragment.rejectTouch
 * and returns false, so the event is not consumed.
 */
package app.gallery;

public final class VideoTouchListener implements android.view.View.OnTouchListener {

    public static final VideoTouchListener instance = new VideoTouchListener();

    private VideoTouchListener() {
    }


    @java.lang.Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        com.bramerel.fragments.VideoBrowserFragment.rejectTouch(view, event);
        return false;
    }
}
