// Stand-in for Firebase Realtime Database's query (not served here): a path that listeners watch.
package com.google.firebase.database;

import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.ValueEventRegistration;

import java.util.List;

public class Query {

    public final Repo repo;

    public final List<String> path;

    public Query(Repo repo, List<String> path) {
        this.repo = repo;
        this.path = path;
    }

    /** The path the query watches. */
    public List<String> getSpec() {
        return path;
    }

    /** Adds a value listener: told at once, and again after each change under the path. */
    public void addEventRegistration(ValueEventRegistration registration) {
        repo.add(registration);
    }

    /** Removes a listener that addEventRegistration added. */
    public void removeEventRegistration(ValueEventRegistration registration) {
        repo.remove(registration);
    }
}
