/*
 * Lists the device's media folders of one kind in a two-column grid and opens a folder's contents
 * on tap. onCreate reads the folderType extra and queries MediaStore for images, audio or video.
 * It groups the rows into PhotoFolder entries keyed by parent directory path, each holding the
 * latest file seen, and stores the result in the folders field. The inner FolderAdapter reads that
 * field and folderType from the activity. It draws a type icon, a thumbnail for images and videos,
 * and the folder name, and on tap starts ImageDisplayActivity with the folder's path, name and
 * type.
 */
package com.bramerel.lock;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PhotoFolder;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity
{
    @BindView(R.id.recycleList)
    public RecyclerView recycleList;

    @BindView(R.id.imgSettings)
    public ImageView imgSettings;
    @BindView(R.id.imgBack)
    public ImageView imgBack;

    @BindView(R.id.txtAppName)
    public TextView txtAppName;


    public Context context;
    /**
     * Expected to be "Photos", "Voices" or "Videos"; any other value leaves folders empty, so the
     * grid shows no rows.
     */
    public String folderType;
    /**
     * Shared with FolderAdapter, which reads it for the item count and for each row; onCreate
     * replaces it with the list built by the matching query branch before the adapter is created.
     */
    public ArrayList<PhotoFolder> folders = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        context = this;
        ButterKnife.bind(this);

        // The extra must be present: a switch on a null String throws NullPointerException, so the
        // activity cannot open without it.
        folderType = getIntent().getStringExtra("folderType");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recycleList.setHasFixedSize(true);
        recycleList.setLayoutManager(gridLayoutManager);
        recycleList.setItemAnimator(new DefaultItemAnimator());
        recycleList.setNestedScrollingEnabled(false);

        switch (folderType)
        {
            case "Photos":

                // Each distinct folder path gets one PhotoFolder; picpath holds those path keys in
                // the same order as picFolders.
                ArrayList<PhotoFolder> picFolders = new ArrayList<>();

                ArrayList<String> picpath = new ArrayList<>();
                PhotoFolder folderPhoto;
                Uri uri;
                Cursor cursor;
                int column_index_data, column_index_folder_name, column_id;
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Grouping relies on DATA for the file path and BUCKET_DISPLAY_NAME for the folder
                // name.
                String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,MediaStore.Images.Media.BUCKET_ID};

                cursor = this.getContentResolver().query(uri, projection, null,
                        null, null);
                try
                {
                    // With an empty or null result the first read throws inside the try, so the
                    // catch leaves picFolders empty and the grid shows no folders.
                    if (cursor != null)
                        cursor.moveToFirst();
                    do
                    {
                        folderPhoto = new PhotoFolder();

                        column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
                        String foldername = cursor.getString(column_index_folder_name);

                        column_id = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                        String dir_name = cursor.getString(column_id);

                        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                        String pictureFile = cursor.getString(column_index_data);


                        // Example: DATA /s/d/Camera/a.jpg with bucket Camera keeps the prefix
                        // /s/d/ before the last "Camera/" and appends Camera/, giving the key
                        // /s/d/Camera/. If the bucket name is not followed by a slash in the path,
                        // lastIndexOf returns -1 and substring throws, ending the scan through the
                        // catch.
                        String folderpath = pictureFile.substring(0, pictureFile.lastIndexOf(dir_name + "/"));
                        folderpath = folderpath + dir_name + "/";


                        // The contains test decides between creating a new folder entry and
                        // updating the existing one with the same path.
                        if (!picpath.contains(folderpath))
                        {
                            picpath.add(folderpath);
                            folderPhoto.setPath(folderpath);
                            folderPhoto.setFolderName(dir_name);
                            folderPhoto.setFirstPic(pictureFile);
                            folderPhoto.setVideo(false);
                            folderPhoto.addpics();
                            picFolders.add(folderPhoto);
                        } else
                        {
                            // The linear search moves firstPic to this file, so after the scan
                            // each folder shows the last of its files in cursor order.
                            for (int i = 0; i < picFolders.size(); i++)
                            {
                                if (picFolders.get(i).getPath().equals(folderpath))
                                {
                                    picFolders.get(i).setFirstPic(pictureFile);
                                    picFolders.get(i).addpics();
                                }
                            }
                        }
                    } while (cursor.moveToNext());

                } catch (Exception e)
                {
                    e.printStackTrace();
                } finally
                {
                    if (cursor != null)
                        cursor.close();
                }
                // Folders read before any exception stay in the list, since the catch discards
                // nothing.
                folders = picFolders;
                txtAppName.setText("Photo Album");

                break;

            // Audio groups by the file's parent directory name rather than a bucket name; the
            // create-or-update rules are the same as for photos.
            case "Voices":

                ArrayList<PhotoFolder> alFolder = new ArrayList<PhotoFolder>();

                ArrayList<String> alName = new ArrayList<String>();

                Uri songsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;


                String[] projection2 = {
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.ALBUM_ID };

                Cursor cursor2 = this.getContentResolver().query(songsuri, projection2, null, null, null);

                try
                {
                    if (cursor2 != null)
                    {
                        cursor2.moveToFirst();
                    }


                    do
                    {
                        PhotoFolder voiceFolder = new PhotoFolder();

                        String songTitle = cursor2.getString(cursor2.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));

                        File file = new File(cursor2.getString(cursor2.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                        // A DATA path with no parent directory makes getParentFile return null,
                        // and the resulting exception ends the scan through the catch.
                        String foldername = file.getParentFile().getName();

                        String pictureFile = cursor2.getString(cursor2.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

                        // Example: /s/Music/a.mp3 has parent name Music, so the key becomes
                        // /s/Music/.
                        String folderpath = pictureFile.substring(0, pictureFile.lastIndexOf(foldername + "/"));
                        folderpath = folderpath + foldername + "/";

                        if (!alName.contains(folderpath))
                        {
                            alName.add(folderpath);
                            voiceFolder.setPath(folderpath);
                            voiceFolder.setFolderName(foldername);
                            voiceFolder.setFirstPic(pictureFile);
                            // Audio entries are marked as not video; the adapter picks icons from
                            // folderType, not from this flag.
                            voiceFolder.setVideo(false);
                            voiceFolder.addpics();
                            alFolder.add(voiceFolder);
                        } else
                        {
                            for (int i = 0; i < alFolder.size(); i++)
                            {
                                if (alFolder.get(i).getPath().equals(folderpath))
                                {
                                    alFolder.get(i).setFirstPic(pictureFile);
                                    alFolder.get(i).addpics();
                                }
                            }
                        }


                    } while (cursor2.moveToNext());
                } catch (Exception e)
                {
                    e.printStackTrace();
                } finally
                {
                    if (cursor2 != null)
                        cursor2.close();
                }
                folders = alFolder;
                txtAppName.setText("Audio Album");

                break;

            // Videos use the same bucket-based grouping as photos, with each folder marked as
            // video.
            case "Videos":

                ArrayList<PhotoFolder> alFolderVideo = new ArrayList<PhotoFolder>();

                ArrayList<String> alNameVideo = new ArrayList<String>();

                Uri uriVideo = MediaStore.Video.Media.EXTERNAL_CONTENT_URI; //for device video

                String[] projectionVideo = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,MediaStore.Video.Media.BUCKET_DISPLAY_NAME,MediaStore.Video.Media.BUCKET_ID};

                Cursor cursorVideo = this.getContentResolver().query(uriVideo, projectionVideo, null,
                        null, null);

                try
                {
                    if (cursorVideo != null)
                        cursorVideo.moveToFirst();
                    do
                    {
                        PhotoFolder videoFolder = new PhotoFolder();

                        int columnIndex = cursorVideo.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                        String videoName = cursorVideo.getString(columnIndex);

                        int column = cursorVideo.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                        String foldername = cursorVideo.getString(column);

                        String videoFile = cursorVideo.getString(cursorVideo.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                        String folderpath = videoFile.substring(0, videoFile.lastIndexOf(foldername + "/"));
                        folderpath = folderpath + foldername + "/";

                        if (!alNameVideo.contains(folderpath))
                        {
                            alNameVideo.add(folderpath);
                            videoFolder.setPath(folderpath);
                            videoFolder.setFolderName(foldername);
                            videoFolder.setFirstPic(videoFile);
                            videoFolder.setVideo(true);
                            videoFolder.addpics();
                            alFolderVideo.add(videoFolder);
                        } else
                        {
                            for (int i = 0; i < alFolderVideo.size(); i++)
                            {
                                if (alFolderVideo.get(i).getPath().equals(folderpath))
                                {
                                    alFolderVideo.get(i).setFirstPic(videoFile);
                                    alFolderVideo.get(i).addpics();
                                }
                            }
                        }

                    } while (cursorVideo.moveToNext());

                } catch (Exception e)
                {
                    e.printStackTrace();
                } finally
                {
                    if (cursorVideo != null)
                        cursorVideo.close();
                }

                folders = alFolderVideo;
                txtAppName.setText("Video Album");

                break;


        }

        // The adapter is created after the switch so that its first getItemCount sees the filled
        // folders list.
        RecyclerView.Adapter adapter = new FolderAdapter(context);
        recycleList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The settings icon opens SettingsActivity on top of this screen; the back icon finishes
        // this activity.
        imgSettings.setOnClickListener(v -> startActivity(new Intent(context, SettingsActivity.class)));
        imgBack.setOnClickListener(v -> finish());

    }

    /**
     * Row adapter over the outer activity's folders and folderType; as a non-static inner class it
     * reads them from GalleryActivity instead of holding its own copy.
     */
    public class FolderAdapter extends RecyclerView.Adapter
    {
        /**
         * Passed to Glide for thumbnail loads.
         */
        public Context context;

        public FolderAdapter(Context context)
        {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_folder, parent, false);
            return new FolderHolder(view);
        }

        @Override
        public int getItemViewType(int position)
        {
            // Each position is its own view type, so a holder can only be reused for the same
            // position it was created for.
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position)
        {
            FolderHolder folderHolder = (FolderHolder) holder;

            // The position indexes folders directly; getItemCount keeps it within range.
            PhotoFolder folder = folders.get(position);

            switch (folderType)
            {
                case "Photos":
                    // The photo icon is set but hidden, so only video and audio rows show an icon.
                    folderHolder.imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_photo_black_24dp));
                    folderHolder.imgPlay.setVisibility(View.GONE);
                    break;

                case "Videos":
                    folderHolder.imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_slow_motion_video_black_24dp));
                    folderHolder.imgPlay.setVisibility(View.VISIBLE);
                    break;

                case "Voices":
                    folderHolder.imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_settings_voice_black_24dp));
                    folderHolder.imgPlay.setVisibility(View.VISIBLE);
                    break;
            }

            // audio folders have no thumbnail to load
            if (!folderType.equals("Voices"))
                Glide.with(context).load(folder.getFirstPic()).apply(new RequestOptions().centerCrop()).into(folderHolder.img1);

            String foldername = folder.getFolderName();
            folderHolder.txtFolderName.setText(foldername);


            // The lambda captures this row's folder; rebinding the holder replaces the listener
            // with one for the new item.
            folderHolder.cardClick.setOnClickListener(v -> {
                // ImageDisplayActivity receives the folder path, display name and media type under
                // these keys.
                Intent in = new Intent(GalleryActivity.this, ImageDisplayActivity.class);
                in.putExtra("folderPath", folder.getPath());
                in.putExtra("folderName", folder.getFolderName());
                in.putExtra("folderType", folderType);

                startActivity(in);
            });


        }


        @Override
        public int getItemCount()
        {
            return folders.size();
        }


        /**
         * The fields are filled by ButterKnife from the inflated raw_folder view when the holder
         * is constructed.
         */
        public class FolderHolder extends RecyclerView.ViewHolder
        {
            @BindView(R.id.img1)
            public ImageView img1;
            @BindView(R.id.imgPlay)
            public ImageView imgPlay;

            @BindView(R.id.txtFolderName)
            public TextView txtFolderName;

            @BindView(R.id.cardClick)
            public CardView cardClick;

            public FolderHolder(View itemView)
            {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
