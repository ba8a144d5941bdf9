/*
 * Sets ImageDisplayActivity.recycleList from the recycleList id under source, failing if that view
 * is absent or not a RecyclerView; unbind clears nothing.
 */
package com.bramerel.lock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ImageDisplayActivity_ViewBinding implements Unbinder {
    public ImageDisplayActivity_ViewBinding(ImageDisplayActivity target, View source) {
        target.recycleList = Utils.findRequiredViewAsType(source, R.id.recycleList, "field 'recycleList'", RecyclerView.class);
    }

    public void unbind() {
    }
}
