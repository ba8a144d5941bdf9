// Stand-in for Firebase Storage's reference (not served here): a path in the stored files.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(storage, path.isEmpty() ? name : path + "/" + name);
    }

    /** Stores the bytes of the local file. */
    public Task<Void> putFile(Uri file) {
        try {
            // Reads only a local file path and finishes at once, while Firebase uploads
            // asynchronously and also accepts content URIs.
            storage.files.put(path, Files.readAllBytes(Paths.get(file.getPath())));
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Uri> getDownloadUrl() {
        if (!storage.files.containsKey(path)) {
            return Tasks.forException(new IOException("No file at " + path));
        }
        return Tasks.forResult(Uri.parse(storage.url(path)));
    }
}
