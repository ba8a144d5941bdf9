/*
 * Fills GalleryActivity's grid, settings and back icons, and title text from the given view, each
 * looked up by id and required to be present with the stated type. All assignment happens in the
 * constructor, and unbind clears none of the fields.
 */
package com.bramerel.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class GalleryActivity_ViewBinding implements Unbinder
{
    public GalleryActivity_ViewBinding(GalleryActivity target, View source)
    {
        target.recycleList = Utils.findRequiredViewAsType(source, R.id.recycleList, "field 'recycleList'", RecyclerView.class);
        target.imgSettings = Utils.findRequiredViewAsType(source, R.id.imgSettings, "field 'imgSettings'", ImageView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
        target.txtAppName = Utils.findRequiredViewAsType(source, R.id.txtAppName, "field 'txtAppName'", TextView.class);
    }

    public void unbind()
    {
    }
}
