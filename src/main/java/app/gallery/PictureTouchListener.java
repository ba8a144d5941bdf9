/*
 * A shared, stateless touch listener that passes every touch to PictureBrowserFragment.rejectTouch
 * and returns false, so the event is not consumed.
 */
package app.gallery;

public final class PictureTouchListener implements android.view.View.OnTouchListener {

    public static final PictureTouchListener instance = new PictureTouchListener();

    private PictureTouchListener() {
    }


    @java.lang.Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        com.bramerel.fragments.PictureBrowserFragment.rejectTouch(view, event);
        return false;
    }
}
