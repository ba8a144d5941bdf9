/*
 * Lists the media files under one folder path as a three-column grid, and lets the user open or
 * secure them. onCreate reads the folderPath, folderName and folderType extras, queries the
 * MediaStore table that folderType picks for rows whose path starts with folderPath, and fills
 * items. ItemAdapter draws items, sends a tap to showBrowser and sends a long press to secure. The
 * browser fragments get this same items list, so grid positions and browser positions index the
 * same entries. folderType must be in the intent, since every branch calls equals on it.
 */
package com.bramerel.lock;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PictureItem;
import app.storage.ImageDatabaseHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramerel.fragments.AudioBrowserFragment;
import com.bramerel.fragments.PictureBrowserFragment;
import com.bramerel.fragments.VideoBrowserFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * The media of one folder, of the type GalleryActivity passes in "folderType". A tap opens the
 * item in the browser of its type; a long press secures it and, with BACKUP on, backs it up.
 */
public class ImageDisplayActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.recycleList)
    public RecyclerView recycleList;

    /**
     * Set to this activity in onCreate; the adapter, Glide, the browser fragments and secure all
     * use it.
     */
    public Context context;
    /**
     * folderName is stored with each secured row. folderType picks the MediaStore table, the
     * browser fragment and the grid icon; any value other than "Photos" or "Videos" is treated as
     * audio.
     */
    public String folderName, folderType;
    /**
     * Filled once in onCreate in cursor order; grid positions are indexes into this list.
     */
    public ArrayList<PictureItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);
        context = this;
        // Must follow setContentView, because binding looks up recycleList in the inflated layout.
        ButterKnife.bind(this);

        String folderPath = getIntent().getStringExtra("folderPath");
        folderName = getIntent().getStringExtra("folderName");
        folderType = getIntent().getStringExtra("folderType");

        // Maps "Photos" to images, "Videos" to video and any other value, such as "Voices", to
        // audio; the same uri is later the base of each item's content uri.
        Uri uri = folderType.equals("Photos") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : folderType.equals("Videos") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The column order fixes the cursor indexes used below: 0 is the row id, 1 the file path
        // and 2 the size.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};
        // The trailing % makes a prefix match on the file path, so files in subfolders also match;
        // for example "/sdcard/DCIM/Camera/" also matches "/sdcard/DCIM/Camera/old/x.jpg".
        Cursor cursor = getContentResolver().query(uri, projection, MediaStore.MediaColumns.DATA + " LIKE ?",
                new String[]{folderPath + "%"}, null);
        // If the query returns null, items stays empty and the grid shows nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Appends the row id to the table uri; for example, id 7 in the images table gives
                // an images uri ending in /7.
                Uri itemUri = ContentUris.withAppendedId(uri, cursor.getLong(0));
                // The size column is kept as an unparsed string.
                items.add(new PictureItem(cursor.getString(1), itemUri.toString(), cursor.getString(2)));
            }
            cursor.close();
        }

        recycleList.setLayoutManager(new GridLayoutManager(context, 3));
        recycleList.setAdapter(new ItemAdapter());
    }

    /**
     * Opens a browser over the whole items list, starting at position, and picks the fragment by
     * folderType in the same way onCreate picked the table. Putting the transaction on the back
     * stack lets Back return to the grid.
     */
    public void showBrowser(int position) {
        Fragment browser = folderType.equals("Photos") ? new PictureBrowserFragment(items, position, context)
                : folderType.equals("Videos") ? new VideoBrowserFragment(items, position, context)
                : new AudioBrowserFragment(items, position, context);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.displayContainer, browser)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Stores the item as a secured row with upload status "false", then starts UploadService
     * unless BACKUP is false. A missing BACKUP preference counts as on. The service works through
     * every waiting row, not only this one.
     */
    public void secure(PictureItem item) {
        new ImageDatabaseHelper(context).insertImage(folderName, item.getImageUri(), item.getPicturePath(),
                item.getPictureSize(), "false", folderType);
        Toast.makeText(context, "Secured", Toast.LENGTH_SHORT).show();
        if (context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getBoolean("BACKUP", true)) {
            startService(new Intent(context, UploadService.class));
        }
    }

    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell reuses the picture_browser_pager layout, which must contain an ImageView
            // with id image.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_browser_pager, parent, false);
            // Replaces the layout's own size with full column width and a fixed height of 240
            // pixels.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and no
            // extra fields are needed here.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PictureItem item = items.get(position);
            ImageView image = holder.itemView.findViewById(R.id.image);
            // Voice items get a fixed icon. Other types load their file path through Glide,
            // cropped to fill the cell.
            if (folderType.equals("Voices")) {
                image.setImageResource(R.drawable.ic_settings_voice_black_24dp);
            } else {
                Glide.with(context).load(item.getPicturePath()).apply(new RequestOptions().centerCrop()).into(image);
            }
            // Both listeners capture the position and item of this bind. Returning true from the
            // long-press listener consumes the event, so no click follows it.
            image.setOnClickListener(view -> showBrowser(position));
            image.setOnLongClickListener(view -> {
                secure(item);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
