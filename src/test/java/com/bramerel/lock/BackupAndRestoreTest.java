/*
 * Checks uploading, downloading and the local store of secured items under Robolectric. The upload
 * test stores one waiting row, runs UploadService, drains the main looper, and then reads back the
 * cloud record and the uploaded bytes. The download test checks which records DownloadService
 * queues and what each start returns. The store test checks which rows each query returns after
 * status updates.
 */
package com.bramerel.lock;

import static com.bramerel.lock.Fixtures.idle;
import static com.bramerel.lock.Fixtures.prefs;
import static com.bramerel.lock.Fixtures.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import app.model.SelectedImage;
import app.storage.ImageDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The upload and download services and the local store of secured items. */
@RunWith(RobolectricTestRunner.class)
public class BackupAndRestoreTest {

    @Test
    public void uploadServiceBacksUpWaitingRows() throws Exception {
        // UploadService builds its database path from USER_ID, so it must be set before the
        // service starts.
        prefs().edit().putString("USER_ID", "u1").commit();
        File photo = new File(Fixtures.app().getCacheDir(), "a.jpg");
        Files.write(photo.toPath(), "photo-bytes".getBytes());
        ImageDatabaseHelper store = new ImageDatabaseHelper(Fixtures.app());
        // Status "false" makes this the one row that getUnuploadedImages returns.
        store.insertImage("Camera", "content://media/external/images/media/1", photo.getPath(), "11", "false", "Photos");

        // startCommand calls onStartCommand directly; the upload chain completes only once the
        // looper is idled.
        ServiceController<UploadService> controller = Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
        idle();
        // getImagesByFolder returns only uploaded rows, as the last test shows, so the count of 1
        // confirms that the status changed.
        assertEquals(0, store.getUnuploadedImages().getCount());
        assertEquals(1, store.getImagesByFolder("Camera").getCount());
        // The single chain brought remaining to zero, which stopped the service.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        // The record sits under a generated push key, so the test takes the map's first value.
        Map<?, ?> records = (Map<?, ?>) read("ALL_USERS", "u1", "USER_IMAGE", "Photos");
        Map<?, ?> record = (Map<?, ?>) records.values().iterator().next();
        assertEquals("true", record.get("isUploaded"));
        assertEquals(photo.getPath(), record.get("imagePath"));
        assertEquals("content://media/external/images/media/1", record.get("imageUri"));
        // imageUrl is the download url from Storage; reading it back proves the file's bytes were
        // uploaded.
        try (InputStream in = new URL((String) record.get("imageUrl")).openStream()) {
            assertEquals("photo-bytes", new String(in.readAllBytes()));
        }
    }

    @Test
    public void downloadServiceSkipsFilesAlreadyInDownloads() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // a.jpg already exists in Downloads, so only b.jpg should be requested.
        assertTrue(new File(downloads, "a.jpg").createNewFile());
        ArrayList<SelectedImage> records = new ArrayList<>(List.of(
                new SelectedImage("Camera", "content://media/1", "/sdcard/DCIM/a.jpg", "1", "true", "http://127.0.0.1:9/a", "Photos"),
                new SelectedImage("Camera", "content://media/2", "/sdcard/DCIM/b.jpg", "1", "true", "http://127.0.0.1:9/b", "Photos")));
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // 1 is START_STICKY: with records to fetch, the service asks to be restarted if it is
        // killed.
        assertEquals(1, service.onStartCommand(new Intent().putExtra("data", records), 0, 1));

        DownloadManager manager = (DownloadManager) Fixtures.app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        Cursor queued = manager.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // Looks up the one queued request by its id to check its source and destination.
        DownloadManager.Request request = shadowOf(manager).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals("http://127.0.0.1:9/b", shadowOf(request).getUri().toString());
        // The destination is Downloads plus the file name taken from the record's imagePath.
        assertEquals(new File(downloads, "b.jpg").toURI().getPath(), shadowOf(request).getDestination().getPath());

        // 2 is START_NOT_STICKY: with an empty list, or with the null intent of a restart, nothing
        // is queued and no restart is requested.
        assertEquals(2, service.onStartCommand(new Intent().putExtra("data", new ArrayList<SelectedImage>()), 0, 2));
        // a sticky restart after the process was killed
        assertEquals(2, service.onStartCommand(null, 0, 3));
    }

    @Test
    public void localStoreKeepsTheUploadState() {
        ImageDatabaseHelper store = new ImageDatabaseHelper(Fixtures.app());
        // Rows get ids 1, 2 and 3 in insertion order, and the updates below rely on those ids.
        store.insertImage("A", "content://1", "/a/1.jpg", "1", "false", "Photos");
        store.insertImage("A", "content://2", "/a/2.jpg", "1", "false", "Photos");
        store.insertImage("B", "content://3", "/b/3.jpg", "1", "false", "Photos");
        assertTrue(store.updateUploadStatus(1, "true"));
        assertTrue(store.updateUploadStatus(3, "true"));
        // Updating an id that does not exist returns false.
        assertFalse(store.updateUploadStatus(99, "true"));

        // Only row 1 of folder A is uploaded, so getImagesByFolder returns uploaded rows alone.
        Cursor uploadedOfA = store.getImagesByFolder("A");
        assertEquals(1, uploadedOfA.getCount());
        uploadedOfA.moveToFirst();
        assertEquals("/a/1.jpg", uploadedOfA.getString(uploadedOfA.getColumnIndexOrThrow("imagePath")));
        // Row 2 is the only row still "false"; row 3 was uploaded even though it is in another
        // folder.
        Cursor waiting = store.getUnuploadedImages();
        assertEquals(1, waiting.getCount());
        waiting.moveToFirst();
        assertEquals(2, waiting.getInt(waiting.getColumnIndexOrThrow("_id")));
    }
}
