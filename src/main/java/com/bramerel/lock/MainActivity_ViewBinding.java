/*
 * Sets MainActivity's txtPhotos, txtVideos and txtVoices from the views with the same ids under
 * source, failing for any view that is absent or not a TextView; unbind leaves the fields set.
 */
package com.bramerel.lock;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.txtPhotos = Utils.findRequiredViewAsType(source, R.id.txtPhotos, "field 'txtPhotos'", TextView.class);
        target.txtVideos = Utils.findRequiredViewAsType(source, R.id.txtVideos, "field 'txtVideos'", TextView.class);
        target.txtVoices = Utils.findRequiredViewAsType(source, R.id.txtVoices, "field 'txtVoices'", TextView.class);
    }

    public void unbind() {
    }
}
