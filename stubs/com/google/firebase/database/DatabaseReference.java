// Stand-in for Firebase Realtime Database's reference (not served here): a path in the tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import e.c.b.n.p;
import e.c.b.n.y.Repo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DatabaseReference extends p {

    DatabaseReference(Repo repo, List<String> path) {
        super(repo, path);
    }

    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<>(path);
        for (String part : name.split("/")) {
            childPath.add(part);
        }
        return new DatabaseReference(a_4, childPath);
    }

    /** A child under a new unique key. */
    public DatabaseReference push() {
        return child(UUID.randomUUID().toString());
    }

    /** Stores the value, a model object as its properties, at this path. */
    public Task<Void> setValue(Object value) {
        a_4.set(path, value);
        return Tasks.forResult(null);
    }
}
