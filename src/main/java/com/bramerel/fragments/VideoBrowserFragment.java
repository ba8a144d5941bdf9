/*
 * Shows video items as swipeable player pages beside an indicator strip kept in step through
 * currentPosition, and puts back and share buttons on each page. The share button calls
 * downloadOrShare, which either shares a local or already-downloaded file at once or enqueues a
 * download and stores its id in downloadId. downloadReceiver, registered in onResume and
 * unregistered in onPause, waits for that id to finish and then shares the saved file through the
 * FileProvider. Page changes and pauses release all players.
 */
package com.bramerel.fragments;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.JzvdStd;

import com.bramerel.lock.R;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.gallery.OnItemSelectedListener;
import app.gallery.IndicatorAdapter;
import app.model.PictureItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Video browser with a share button. It shares a file on the device or already in the public
 * Downloads folder, or downloads it there first and shares it once the download completes.
 */
public class VideoBrowserFragment extends Fragment implements OnItemSelectedListener {
    /** The manifest's FileProvider, which gives the receiving app a content uri it can read. */
    public static final String FILE_AUTHORITY = "com.bramerel.lock.provider";
    /**
     * The page adapter and the indicator adapter both index this list.
     */
    public ArrayList<PictureItem> items = new ArrayList<>();
    /**
     * Only currentPosition starts at -1, meaning nothing is selected yet; startPosition stays 0
     * when the no-argument constructor is used.
     */
    public int startPosition, currentPosition = -1;
    public RecyclerView indicatorRecycler;
    public ViewPager imagePager;
    public Context context;
    /**
     * Set by downloadOrShare only when it enqueues a download, so it is null before the first
     * download; the receiver queries it only after an id match, which needs a download.
     */
    public DownloadManager downloadManager;
    /**
     * Holds 0 after a direct share and the enqueued id after a download. Each share press
     * overwrites it, so only the latest download is shared when it completes.
     */
    public long downloadId;
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: after enqueue returned 17, only a broadcast carrying 17 passes the check
            // below, and other downloads are ignored. A broadcast without the extra gives -1.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            try {
                if (id == downloadId) {
                    Bundle extras = intent.getExtras();
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
                    // Looks up the finished download by its id to read its status and saved
                    // location.
                    Cursor c = downloadManager.query(q);

                    if (c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        // Any other status shares nothing, and the cursor is still closed below.
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            Log.d("XXXX", uriString);
                            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            Toast toast = null;
                            // Takes the last path segment, decoded, so ".../Download/my%20clip.mp4"
                            // gives "my clip.mp4". That name is then looked up in the public
                            // Downloads folder, where downloadOrShare placed the download.
                            String filename = Uri.parse(uriString).getLastPathSegment();
                            File originalFile = new File(downloadDir, filename);
                            if (originalFile.exists()) {
                                // Wraps the file in a content uri and grants read permission, so
                                // the receiving app can open it without its own storage access.
                                Uri uri = FileProvider.getUriForFile(context, FILE_AUTHORITY, originalFile);
                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(Intent.ACTION_SEND);
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.share_text));
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                sharingIntent.setType("video/*");
                                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    startActivity(sharingIntent);
                                } catch (ActivityNotFoundException ex) {
                                    toast = Toast.makeText(getActivity(), "No app found to share", Toast.LENGTH_SHORT);
                                }
                            } else
                                toast = Toast.makeText(getActivity(), "No app found to share", Toast.LENGTH_SHORT);
                            if (toast != null)
                                toast.show();
                        }
                    }
                    // Closed whether or not a row was found.
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public VideoBrowserFragment() {
    }

    public VideoBrowserFragment(ArrayList<PictureItem> items, int startPosition, Context context) {
        this.items = items;
        this.startPosition = startPosition;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.picture_browser, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        imagePager = view.findViewById(R.id.imagePager);
        PagerAdapter imagePagerAdapter = new VideoPagerAdapter();
        imagePager.setAdapter(imagePagerAdapter);
        // Keeps three pages alive on each side, so up to seven pages, each with its own player,
        // can exist at once.
        imagePager.setOffscreenPageLimit(3);
        imagePager.setCurrentItem(startPosition);

        indicatorRecycler = view.findViewById(R.id.indicatorRecycler);
        indicatorRecycler.hasFixedSize();
        indicatorRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        IndicatorAdapter indicatorAdapter = new IndicatorAdapter(items, getContext(), this);
        indicatorRecycler.setAdapter(indicatorAdapter);
        // Marks the start item as current before the strip first draws; onItemSelected later
        // compares against this value.
        currentPosition = startPosition;
        indicatorAdapter.notifyDataSetChanged();
        indicatorRecycler.scrollToPosition(startPosition);

        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Releases every player before switching, since pages kept alive off screen would
                // otherwise go on playing.
                Jzvd.releaseAllVideos();
                currentPosition = arg0;
                indicatorRecycler.getAdapter().notifyDataSetChanged();
                indicatorRecycler.scrollToPosition(arg0);
            }
        });

        // Returning false leaves every touch unconsumed, so the strip still scrolls and takes taps
        // as usual.
        indicatorRecycler.setOnTouchListener(VideoBrowserFragment::rejectTouch);
    }

    public static boolean rejectTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    public void onItemSelected(int position) {
        int previousPosition = currentPosition;
        // Example: with current 2, choosing 5 sets current to 5, redraws the strip, then moves the
        // pager to 5. Choosing 5 again skips the redraw but still sets the pager. With no earlier
        // selection (-1), the redraw is skipped.
        if (previousPosition != position) {
            currentPosition = position;
            if (previousPosition != -1)
                indicatorRecycler.getAdapter().notifyDataSetChanged();
        }
        imagePager.setCurrentItem(position);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment leaves the foreground.
        Jzvd.releaseAllVideos();
        // unregisterReceiver throws when the receiver is not registered, and the catch below keeps
        // that from failing the pause.
        try {
            if (downloadReceiver != null)
                getActivity().unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for every download completion; the id check in downloadReceiver narrows it to
        // this fragment's download. The registration is undone in onPause().
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        getActivity().registerReceiver(downloadReceiver, intentFilter);
    }

    public class VideoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = (LayoutInflater) collection.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each page's layout holds the player and its own back and share buttons.
            View layout = inflater.inflate(R.layout.video_browser_pager, null);

            JzvdStd videoPlayer = layout.findViewById(R.id.jz_video);
            ImageView imgShare = (ImageView) layout.findViewById(R.id.imgShare);
            ImageView imgBack = (ImageView) layout.findViewById(R.id.imgBack);

            // The share handler below captures this item, so each page shares its own video.
            final PictureItem item = items.get(position);
            // Uses the item's path as this page's media source and hides the fullscreen control.
            videoPlayer.setUp(new JZDataSource(item.getPicturePath(), ""), 0, JZMediaSystem.class);
            videoPlayer.fullscreenButton.setVisibility(View.GONE);

            imgBack.setOnClickListener(view -> {
                // Pops the fragment back stack
                FragmentManager fragmentManager = VideoBrowserFragment.this.getActivity().getSupportFragmentManager();
                fragmentManager.popBackStack();
            });

            imgShare.setOnClickListener(view -> {
                // The source to share or download comes from the picture path, while the saved
                // name is the image uri after its last '/'. For example, ".../videos/clip.mp4"
                // gives "clip.mp4", and a string with no '/' is used whole because lastIndexOf
                // returns -1.
                Uri uri = Uri.parse(item.getPicturePath());
                String fileName = item.getImageUri().substring(item.getImageUri().lastIndexOf("/") + 1);
                // Overwriting downloadId makes downloadReceiver ignore completions of any earlier
                // press.
                downloadId = downloadOrShare(VideoBrowserFragment.this, uri, fileName);
            });

            // Loads the path into the player's thumbnail, cropped to fill, so the page shows a
            // still before playback.
            Glide.with(context).load(item.getPicturePath()).apply(new RequestOptions().centerCrop()).into(videoPlayer.thumbImageView);
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the page that instantiateItem added, which is the object handed back here.
            collection.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * When uri is a file on the device (no scheme), or fileName already exists in public Downloads,
     * shares that file at once and returns 0. Otherwise
     * enqueues a download of uri under that name and returns the id downloadReceiver waits for.
     */
    public static long downloadOrShare(VideoBrowserFragment fragment, Uri uri, String fileName) {
        // Makes sure public Downloads exists before anything is enqueued into it.
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).exists())
            downloadDir.mkdirs();
        // Default candidate is a copy already saved there under fileName, e.g. Downloads/clip.mp4.
        File originalFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                fileName);
        // A uri with no scheme is a plain path such as /storage/.../clip.mp4, so that file itself
        // is shared instead of a Downloads copy.
        if (uri.getScheme() == null)
            originalFile = new File(uri.getPath());
        if (originalFile.exists()) {
            Uri fileUri = FileProvider.getUriForFile(fragment.getContext(), FILE_AUTHORITY, originalFile);
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, fragment.getResources().getString(R.string.share_text));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            sharingIntent.setType("video/*");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                fragment.startActivity(sharingIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(fragment.getActivity(), "No app found to share", Toast.LENGTH_SHORT).show();
            }
            // 0 tells the caller that nothing is pending for downloadReceiver.
            return 0L;

        } else {
            // Stored on the fragment so downloadReceiver can query the same service when the
            // download finishes.
            fragment.downloadManager = (DownloadManager) fragment.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Allows Wi-Fi or mobile data, but not roaming.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle(fragment.getResources().getString(R.string.app_name)); // Title for notification.
            request.setDescription("Downloading " + fileName); // Description for notification.
            // Saves into public Downloads under fileName, where downloadReceiver looks for the
            // file by the saved uri's last segment.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // Storage directory path
            long id = fragment.downloadManager.enqueue(request); // This enqueue puts the download request in the queue.
            Toast.makeText(fragment.context, "Downloading... Please wait...", Toast.LENGTH_SHORT).show();
            // The caller stores this id in downloadId for downloadReceiver to match.
            return id;
        }
    }
}
