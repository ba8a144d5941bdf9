/*
 * Drives the home, gallery and folder screens against MediaStore rows added by addMedia, and
 * checks what each screen shows and which intent or fragment it opens next. The helpers gallery
 * and display build a screen from the same extras the previous screen put on its intent
 * ("folderType", "folderPath", "folderName"), then call idle() before any view holder is read. The
 * screens form a chain: home opens the gallery, a gallery folder opens the folder screen, and an
 * item there opens a browser fragment. The long-press tests check the row written through
 * ImageDatabaseHelper and whether UploadService starts, which depends on the "BACKUP" preference.
 */
package com.bramerel.lock;

import static com.bramerel.lock.Fixtures.addMedia;
import static com.bramerel.lock.Fixtures.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.navigation.Navigation;

import app.storage.ImageDatabaseHelper;

import com.bramerel.fragments.AudioBrowserFragment;
import com.bramerel.fragments.PictureBrowserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home, gallery and folder screens over MediaStore rows. */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

    @Test
    public void homeOpensEachGalleryAndNavigates() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] types = {"Photos", "Videos", "Voices"};
        View[] entries = {home.txtPhotos, home.txtVideos, home.txtVoices};
        // The two arrays are matched by index, so txtPhotos must pair with "Photos", txtVideos
        // with "Videos" and txtVoices with "Voices"; reordering one array without the other breaks
        // the check.
        for (int i = 0; i < 3; i++) {
            entries[i].performClick();
            // The intent is read right after each click, so each loop pass checks the intent
            // started by that entry.
            Intent intent = Fixtures.nextIntent(home);
            assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("folderType"));
        }

        // The two buttons move the nav host between FirstFragment and SecondFragment; idle() lets
        // the navigation run before the current destination is read.
        home.findViewById(R.id.button_first).performClick();
        idle();
        assertEquals(R.id.SecondFragment, Navigation.findNavController(home, R.id.nav_host_fragment).getCurrentDestination().getId());
        home.findViewById(R.id.button_second).performClick();
        idle();
        assertEquals(R.id.FirstFragment, Navigation.findNavController(home, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    private static GalleryActivity gallery(String type) {
        Intent intent = new Intent(Fixtures.app(), GalleryActivity.class).putExtra("folderType", type);
        GalleryActivity screen = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that has not been laid out, so
     * callers rely on setup() and idle() having laid out the list first.
     */
    private static GalleryActivity.FolderAdapter.FolderHolder folder(GalleryActivity screen, int position) {
        return (GalleryActivity.FolderAdapter.FolderHolder) screen.recycleList.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void galleryGroupsRowsIntoFolders() {
        // Three rows in two directories: a.jpg and c.jpg share /sdcard/DCIM/Camera/, so two
        // folders are expected, Camera with 2 items and Shots with 1.
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/Camera/a.jpg", "Camera");
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/Pictures/Shots/b.jpg", "Shots");
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/Camera/c.jpg", "Camera");
        GalleryActivity photos = gallery("Photos");
        assertEquals("Photo Album", photos.txtAppName.getText().toString());
        assertEquals(2, photos.folders.size());
        // A folder's path is expected to be the file's directory including its trailing slash.
        assertEquals("/sdcard/DCIM/Camera/", photos.folders.get(0).getPath());
        assertEquals(2, photos.folders.get(0).getNumberOfPics());
        // The folder's first picture is expected to be c.jpg, the row added last, not a.jpg.
        assertEquals("/sdcard/DCIM/Camera/c.jpg", photos.folders.get(0).getFirstPic());
        assertEquals(1, photos.folders.get(1).getNumberOfPics());
        assertEquals("Shots", folder(photos, 1).txtFolderName.getText().toString());
        // Photo folders hide the play overlay; the next test shows that video and voice folders
        // make it visible.
        assertEquals(View.GONE, folder(photos, 0).imgPlay.getVisibility());

        // Clicking the Shots card passes its path and name on, together with the gallery's own
        // type.
        folder(photos, 1).cardClick.performClick();
        Intent intent = Fixtures.nextIntent(photos);
        assertEquals(ImageDisplayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/sdcard/Pictures/Shots/", intent.getStringExtra("folderPath"));
        assertEquals("Shots", intent.getStringExtra("folderName"));
        assertEquals("Photos", intent.getStringExtra("folderType"));
    }

    @Test
    public void videoAndVoiceFoldersShowTheirIcon() {
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/Movies/Trips/v.mp4", "Trips");
        // The audio row has a null bucket name, yet its folder is still expected to be titled
        // Notes, the last directory of its path.
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/sdcard/Recordings/Notes/n.m4a", null);
        GalleryActivity videos = gallery("Videos");
        assertEquals("Trips", folder(videos, 0).txtFolderName.getText().toString());
        assertEquals(View.VISIBLE, folder(videos, 0).imgPlay.getVisibility());
        // The shadow reports which drawable resource was set on imgPlay, which tells the video
        // icon apart from the voice icon.
        assertEquals(R.drawable.ic_slow_motion_video_black_24dp, shadowOf(folder(videos, 0).imgPlay.getDrawable()).getCreatedFromResId());
        assertTrue(videos.folders.get(0).isVideo());

        // The video row still exists while the Voices gallery is built, so its folder at position
        // 0 shows that only audio rows are listed there.
        GalleryActivity voices = gallery("Voices");
        assertEquals("Audio Album", voices.txtAppName.getText().toString());
        assertEquals("Notes", folder(voices, 0).txtFolderName.getText().toString());
        assertEquals(R.drawable.ic_settings_voice_black_24dp, shadowOf(folder(voices, 0).imgPlay.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void galleryWithoutRowsIsEmpty() {
        // With no rows added, the gallery gives an empty folder list rather than failing.
        assertEquals(0, gallery("Photos").folders.size());
    }

    private static ImageDisplayActivity display(String type, String path, String name) {
        Intent intent = new Intent(Fixtures.app(), ImageDisplayActivity.class)
                .putExtra("folderPath", path).putExtra("folderName", name).putExtra("folderType", type);
        ImageDisplayActivity screen = Robolectric.buildActivity(ImageDisplayActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    @Test
    public void folderListsItsItemsAndOpensTheBrowser() {
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/Camera/a.jpg", "Camera");
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/Pictures/Shots/b.jpg", "Shots");
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/Camera/c.jpg", "Camera");
        // Only rows under /sdcard/DCIM/Camera/ are listed, so b.jpg drops out and a.jpg and c.jpg
        // remain.
        ImageDisplayActivity screen = display("Photos", "/sdcard/DCIM/Camera/", "Camera");
        assertEquals(2, screen.items.size());
        assertEquals("/sdcard/DCIM/Camera/c.jpg", screen.items.get(1).getPicturePath());
        // The item URI is the images content URI plus the row id; c.jpg was the third row added,
        // which gives the trailing 3.
        assertEquals("content://media/external/images/media/3", screen.items.get(1).getImageUri());

        // Clicking item 1 puts PictureBrowserFragment into displayContainer, with its pager on the
        // clicked position and one back stack entry.
        screen.recycleList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        idle();
        PictureBrowserFragment browser = (PictureBrowserFragment) screen.getSupportFragmentManager().findFragmentById(R.id.displayContainer);
        assertEquals(1, browser.imagePager.getCurrentItem());
        assertEquals(1, screen.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void longPressSecuresTheItem() {
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/sdcard/Recordings/Notes/n.m4a", null);
        ImageDisplayActivity screen = display("Voices", "/sdcard/Recordings/Notes/", "Notes");
        // The test never writes BACKUP, yet a long press is expected to store the item, show
        // "Secured" and start UploadService.
        screen.recycleList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performLongClick();
        assertEquals("Secured", ShadowToast.getTextOfLatestToast());
        Cursor rows = new ImageDatabaseHelper(screen).getUnuploadedImages();
        assertTrue(rows.moveToFirst());
        assertEquals("Notes", rows.getString(rows.getColumnIndexOrThrow("folderName")));
        assertEquals("/sdcard/Recordings/Notes/n.m4a", rows.getString(rows.getColumnIndexOrThrow("imagePath")));
        assertEquals("Voices", rows.getString(rows.getColumnIndexOrThrow("folderType")));
        assertEquals(UploadService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());

        // A plain click on a Voices item opens AudioBrowserFragment rather than the picture
        // browser, so folderType decides which browser is shown.
        screen.recycleList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.displayContainer) instanceof AudioBrowserFragment);
    }

    @Test
    public void longPressWithBackupOffStartsNoUpload() {
        // commit() writes the preference before the screen is built, so the long press sees backup
        // switched off.
        Fixtures.prefs().edit().putBoolean("BACKUP", false).commit();
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/Movies/Trips/v.mp4", "Trips");
        ImageDisplayActivity screen = display("Videos", "/sdcard/Movies/Trips/", "Trips");
        screen.recycleList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performLongClick();
        assertEquals(1, new ImageDatabaseHelper(screen).getUnuploadedImages().getCount());
        // The row is still saved, giving a count of 1, but no service is started.
        assertEquals(null, shadowOf(screen).getNextStartedService());
    }
}
