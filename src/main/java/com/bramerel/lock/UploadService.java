/*
 * Backs up to Firebase each row that getUnuploadedImages returns. For each row it uploads the file
 * to Storage, pushes a record to the Realtime Database and marks the row uploaded. onStartCommand
 * reads USER_ID, starts one asynchronous chain per waiting row and adds the row count to
 * remaining. The last chain to finish stops the service. A row whose chain fails keeps its status,
 * so a later start retries it.
 */
package com.bramerel.lock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import app.model.SelectedImage;
import app.storage.ImageDatabaseHelper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;

/**
 * Backs up each secured item that is not uploaded yet: uploads its file, writes its record under
 * ALL_USERS / USER_ID / USER_IMAGE / folderType and marks its row uploaded. Stops when all are done.
 */
public class UploadService extends Service {

    /**
     * Goes up by the row count at each start and down as each chain completes, whether it
     * succeeded or failed. Task completion listeners run on the main thread by default, so only
     * that thread touches this count.
     */
    public int remaining;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ImageDatabaseHelper backupStore = new ImageDatabaseHelper(this);
        // USER_ID must already be stored, because the database path below is built from it.
        String userId = getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("USER_ID", null);
        DatabaseReference userImages = FirebaseDatabase.getInstance().getReference()
                .child("ALL_USERS").child(userId).child("USER_IMAGE");
        Cursor cursor = backupStore.getUnuploadedImages();
        remaining += cursor.getCount();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            String folderName = cursor.getString(cursor.getColumnIndexOrThrow("folderName"));
            String imageUri = cursor.getString(cursor.getColumnIndexOrThrow("imageUri"));
            String imagePath = cursor.getString(cursor.getColumnIndexOrThrow("imagePath"));
            String fileSize = cursor.getString(cursor.getColumnIndexOrThrow("fileSize"));
            String folderType = cursor.getString(cursor.getColumnIndexOrThrow("folderType"));

            // The object name joins user id, type, row id and file name, for example
            // u1/Photos/1_a.jpg; the row id keeps same-named files from different folders apart.
            StorageReference file = FirebaseStorage.getInstance().getReference()
                    .child(userId + "/" + folderType + "/" + id + "_" + new File(imagePath).getName());
            // Each step runs only after the previous one succeeds: upload the file, fetch its
            // download url, then push a record with status "true" and that url under the item's
            // type.
            file.putFile(Uri.fromFile(new File(imagePath)))
                    .onSuccessTask(uploaded -> file.getDownloadUrl())
                    .onSuccessTask(url -> userImages.child(folderType).push().setValue(new SelectedImage(folderName,
                            imageUri, imagePath, fileSize, "true", url.toString(), folderType)))
                    .addOnCompleteListener(task -> {
                        // Only a chain that fully succeeded marks the row; otherwise the row stays
                        // waiting.
                        if (task.isSuccessful()) {
                            backupStore.updateUploadStatus(id, "true");
                        }
                        if (--remaining == 0) {
                            stopSelf();
                        }
                    });
        }
        cursor.close();
        // When no rows are waiting, no listener will ever fire, so the service has to stop here.
        if (remaining == 0) {
            stopSelf();
        }
        // Not sticky: if the process is killed, the service is not restarted, and waiting rows
        // wait for the next explicit start.
        return START_NOT_STICKY;
    }
}
