// Stand-in for Firebase Realtime Database, which is not served here: one in-process tree of plain
// values per running app.
package com.google.firebase.database;

import com.google.firebase.database.core.Repo;

import e.c.b.d_2;

import java.util.Collections;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final d_2 app;
    private final Repo repo = new Repo();

    private FirebaseDatabase(d_2 app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        d_2 app = d_2.f();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(repo, Collections.emptyList());
    }
}
