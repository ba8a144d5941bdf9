// Stand-in for Firebase Realtime Database's listener registration (not served here).
package com.google.firebase.database.core;

import com.google.firebase.database.ValueEventListener;

import java.util.List;

public class ValueEventRegistration {
    final ValueEventListener listener;
    final List<String> path;

    public ValueEventRegistration(Repo repo, ValueEventListener listener, List<String> path) {
        this.listener = listener;
        this.path = path;
    }
}
