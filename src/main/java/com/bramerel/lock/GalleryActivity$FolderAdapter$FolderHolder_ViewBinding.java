/*
 * Fills a FolderHolder's thumbnail, play icon, folder name and clickable card from its item view,
 * each looked up by id and required to be present with the named type. The constructor does all
 * the work. Unbind clears nothing, so the holder keeps its view references.
 */
package com.bramerel.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class GalleryActivity$FolderAdapter$FolderHolder_ViewBinding implements Unbinder
{
    public GalleryActivity$FolderAdapter$FolderHolder_ViewBinding(GalleryActivity.FolderAdapter.FolderHolder target, View source)
    {
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
        target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
        target.txtFolderName = Utils.findRequiredViewAsType(source, R.id.txtFolderName, "field 'txtFolderName'", TextView.class);
        target.cardClick = Utils.findRequiredViewAsType(source, R.id.cardClick, "field 'cardClick'", CardView.class);
    }

    public void unbind()
    {
    }
}
