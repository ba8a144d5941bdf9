package com.bramerel.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.d_2;

/**
 * Fills GalleryActivity's fields from activity_gallery. ButterKnife.bind in onCreate runs after
 * setContentView, so the ids are already in the view tree.
 */
public class GalleryActivity_ViewBinding implements Unbinder
{
    public GalleryActivity_ViewBinding(GalleryActivity target, View source)
    {
        target.recycleList = d_2.b(source, R.id.recycleList, "field 'recycleList'", RecyclerView.class);
        target.imgSettings = d_2.b(source, R.id.imgSettings, "field 'imgSettings'", ImageView.class);
        target.imgBack = d_2.b(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
        target.txtAppName = d_2.b(source, R.id.txtAppName, "field 'txtAppName'", TextView.class);
    }

}
