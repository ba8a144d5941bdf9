/*
 * Drives ImageDisplayActivity and the three browser fragments under Robolectric, against
 * MediaStore rows added through Fixtures.addMedia. Each test builds the grid screen for one folder
 * type and opens a browser, either through showBrowser or by tapping a cell. It then checks pager
 * and indicator state, share intents, download handling or the audio players. Share checks read
 * the shared content uri back through the content resolver, as a receiving app would, so they test
 * what the recipient sees rather than the intent alone.
 */
package com.bramerel.lock;

import static com.bramerel.lock.Fixtures.addMedia;
import static com.bramerel.lock.Fixtures.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;

import app.gallery.IndicatorHolder;
import app.model.PictureItem;

import cn.jzvd.JzvdStd;

import com.bramerel.fragments.AudioBrowserFragment;
import com.bramerel.fragments.PictureBrowserFragment;
import com.bramerel.fragments.VideoBrowserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentsTest {

    /**
     * Starts the grid screen with the given type and path prefix and runs it to the resumed state.
     * Idling then lets the MediaStore query, adapter binding and first layout finish before the
     * caller looks at cells.
     */
    private static ImageDisplayActivity folder(String type, String path) {
        Intent intent = new Intent(Fixtures.app(), ImageDisplayActivity.class)
                .putExtra("folderPath", path).putExtra("folderName", "Folder").putExtra("folderType", type);
        ImageDisplayActivity screen = Robolectric.buildActivity(ImageDisplayActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Returns the overlay colour of the indicator cell at position; the view holder exists only
     * while that cell is laid out.
     */
    private static int overlay(PictureBrowserFragment browser, int position) {
        IndicatorHolder holder = (IndicatorHolder) browser.indicatorRecycler.findViewHolderForAdapterPosition(position);
        return ((ColorDrawable) holder.activeView.getBackground()).getColor();
    }

    /** The name and size that the receiving app reads through the shared stream's uri. */
    private static String shared(ImageDisplayActivity screen, Intent share) {
        // The stream must be a content uri rather than a file uri, so that another app can open
        // it.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
        try (Cursor row = screen.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // Returns name and size joined by a space, for example "beach.mp4 5" for a five-byte
            // file.
            return row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) + " " + row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE));
        }
    }

    @Test
    public void pagerAndIndicatorsStayInStep() {
        // Three rows under one path become items a, b and c at positions 0 to 2.
        for (String name : new String[]{"a", "b", "c"}) {
            addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/Camera/" + name + ".jpg", "Camera");
        }
        ImageDisplayActivity screen = folder("Photos", "/sdcard/DCIM/Camera/");
        screen.showBrowser(0);
        idle();
        PictureBrowserFragment browser = (PictureBrowserFragment) screen.getSupportFragmentManager().findFragmentById(R.id.displayContainer);

        // Moving the pager must move the fragment's currentPosition with it.
        browser.imagePager.setCurrentItem(2);
        idle();
        assertEquals(2, browser.currentPosition);

        ((IndicatorHolder) browser.indicatorRecycler.findViewHolderForAdapterPosition(1)).indicatorImage.performClick();
        // After indicator 1 is tapped, the pager, currentPosition and that item's selected flag
        // all follow it. Only the tapped cell's overlay turns transparent; the others keep the
        // dark overlay.
        idle();
        assertEquals(1, browser.imagePager.getCurrentItem());
        assertEquals(1, browser.currentPosition);
        assertTrue(screen.items.get(1).getSelected());
        assertEquals(Color.TRANSPARENT, overlay(browser, 1));
        assertEquals(Color.parseColor("#8c000000"), overlay(browser, 0));
    }

    @Test
    public void deviceVideoIsSharedWhereItIs() throws Exception {
        // beach.mp4 really exists on external storage, so it can be shared in place; dunes.mp4 has
        // only a MediaStore row.
        File trip = new File(Environment.getExternalStorageDirectory(), "Movies/Trip");
        File beach = new File(trip, "beach.mp4");
        trip.mkdirs();
        Files.write(beach.toPath(), "beach".getBytes());
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, beach.getPath(), "Trip");
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, trip + "/dunes.mp4", "Trip");
        ImageDisplayActivity screen = folder("Videos", trip + "/");
        // Tapping the first grid cell opens the video browser through the adapter's click listener
        // rather than showBrowser.
        screen.recycleList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        idle();
        VideoBrowserFragment browser = (VideoBrowserFragment) screen.getSupportFragmentManager().findFragmentById(R.id.displayContainer);

        browser.imagePager.getChildAt(0).findViewById(R.id.imgShare).performClick();
        Intent share = Fixtures.nextIntentOfAction(screen, Intent.ACTION_SEND);
        assertEquals("video/*", share.getType());
        // Name and size come from the file itself: beach.mp4 holds five bytes, while addMedia
        // recorded size 10.
        assertEquals("beach.mp4 5", shared(screen, share));
        assertEquals(screen.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
        // downloadId stays 0 because a local file needs no download.
        assertEquals(0L, browser.downloadId);
    }

    @Test
    public void remoteVideoSharesFromDownloadsOrDownloadsFirst() throws Exception {
        // No MediaStore row matches /none/, so items starts empty, and the test adds a remote item
        // by hand.
        ImageDisplayActivity screen = folder("Videos", "/none/");
        // The path is an http url, so sharing needs a local copy named clip.mp4 in Downloads.
        screen.items.add(new PictureItem("http://127.0.0.1:9/clip.mp4", "content://media/external/video/media/clip.mp4", "10"));
        screen.showBrowser(0);
        idle();
        VideoBrowserFragment browser = (VideoBrowserFragment) screen.getSupportFragmentManager().findFragmentById(R.id.displayContainer);
        View page = browser.imagePager.getChildAt(0);
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "clip.mp4");
        downloaded.getParentFile().mkdirs();

        // With clip.mp4 already in Downloads, the share uses that copy at once: four bytes and no
        // download.
        Files.write(downloaded.toPath(), "clip".getBytes());
        page.findViewById(R.id.imgShare).performClick();
        Intent share = Fixtures.nextIntentOfAction(screen, Intent.ACTION_SEND);
        assertEquals("video/*", share.getType());
        assertEquals("clip.mp4 4", shared(screen, share));
        assertEquals(0L, browser.downloadId);

        // Once the copy is deleted, the same tap queues a download of the url and shares nothing
        // yet.
        assertTrue(downloaded.delete());
        page.findViewById(R.id.imgShare).performClick();
        assertEquals("Downloading... Please wait...", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(browser.downloadId);
        assertEquals("http://127.0.0.1:9/clip.mp4", shadowOf(request).getUri().toString());
        assertEquals(null, Fixtures.nextIntentOfAction(screen, Intent.ACTION_SEND));

        // Marking the request successful and broadcasting its id makes the fragment share the
        // newly written file, now ten bytes.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Files.write(downloaded.toPath(), "downloaded".getBytes());
        screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, browser.downloadId));
        idle();
        assertEquals("clip.mp4 10", shared(screen, Fixtures.nextIntentOfAction(screen, Intent.ACTION_SEND)));

        // The back icon pops the browser, which leaves the back stack empty.
        page.findViewById(R.id.imgBack).performClick();
        idle();
        assertEquals(0, screen.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void audioPagesHoldPlayersForTheItems() {
        // Audio rows are added without a bucket name; only the path prefix selects them.
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/sdcard/Notes/one.m4a", null);
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/sdcard/Notes/two.m4a", null);
        ImageDisplayActivity screen = folder("Voices", "/sdcard/Notes/");
        // Opening at position 1 checks that the pager starts on the second item.
        screen.showBrowser(1);
        idle();
        AudioBrowserFragment browser = (AudioBrowserFragment) screen.getSupportFragmentManager().findFragmentById(R.id.displayContainer);
        assertEquals(1, browser.imagePager.getCurrentItem());
        // Both pages exist at once; each holds a player whose source is one of the two paths and
        // whose fullscreen button is hidden.
        assertEquals(2, browser.imagePager.getChildCount());
        for (int i = 0; i < 2; i++) {
            JzvdStd player = browser.imagePager.getChildAt(i).findViewById(R.id.jz_video);
            assertTrue(player.source.url.matches("/sdcard/Notes/(one|two).m4a"));
            assertEquals(View.GONE, player.fullscreenButton.getVisibility());
        }
    }
}
