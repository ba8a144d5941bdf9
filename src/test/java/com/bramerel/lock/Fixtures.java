/*
 * Helpers shared by the tests: the PhotoPref preferences, draining the main looper, finding
 * started intents, Firebase sign-in and reads, and MediaStore rows. addMedia installs
 * MediaProvider under the MediaStore authority once for each application instance, then inserts
 * into the table the uri names. The grid screen's queries reach that same provider. The intent
 * helpers consume started intents as they search, so calls within one test see a shrinking queue.
 */
package com.bramerel.lock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.ValueEventRegistration;

import e.c.b.l.b0.a.a1;
import e.c.b.l.c0.a0;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the app's preferences, the stand-in stores, and MediaStore rows. */
final class Fixtures {

    /**
     * No instances; every member is static.
     */
    private Fixtures() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("PhotoPref", Context.MODE_PRIVATE);
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so posted work such as fragment transactions
        // finishes before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity of this app that the activity started, past permission requests. */
    static Intent nextIntent(Activity activity) {
        Intent intent;
        // Intents without a component are consumed and skipped; null means the queue ran out.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The next started intent of that action, or null. */
    static Intent nextIntentOfAction(Activity activity, String action) {
        Intent intent;
        // Intents with other actions are consumed during the search, so a later call will not see
        // them.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !action.equals(intent.getAction()));
        return intent;
    }

    /** The simple class name of the next activity of this app that the activity started. */
    static String next(Activity activity) {
        Intent intent = nextIntent(activity);
        // Keeps only the text after the last dot; for example, ".ui.HomeActivity" gives
        // "HomeActivity".
        return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /** Signs in through the auth stand-in's client, as the screens do. */
    static a0 signIn(a1 request) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        request.a(auth.a_4);
        request.a(auth.new c_2());
        auth.e_4.a(auth.e_4.b(request), request);
        // Idling before the result is read lets work queued on the main looper by the call above
        // run first.
        idle();
        return (a0) auth.f;
    }

    /**
     * Walks from the database root, one child per name; ref("a", "b") points at a/b, and no names
     * gives the root.
     */
    static DatabaseReference ref(String... path) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String name : path) {
            ref = ref.child(name);
        }
        return ref;
    }

    /** Reads the value at the path, as the screens read it. */
    static Object read(String... path) {
        DatabaseReference ref = ref(path);
        // The one-element array lets the anonymous listener store a value for the enclosing method
        // to return.
        Object[] value = new Object[1];
        ref.addEventRegistration(new ValueEventRegistration(ref.repo, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        }, ref.getSpec()));
        // Returns null if onDataChange has not run by the time addEventRegistration returns.
        return value[0];
    }

    /** Adds a MediaStore row of the type's table. */
    static void addMedia(Uri table, String data, String bucket) {
        // Robolectric gives each test a new application, so the provider is set up again and each
        // test starts with empty tables.
        if (mediaFor != app()) {
            media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
            mediaFor = app();
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, data);
        // The display name is the text after the last slash; /sdcard/DCIM/Camera/a.jpg gives
        // a.jpg.
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, data.substring(data.lastIndexOf('/') + 1));
        // Every row gets size "10", whatever the file actually holds.
        row.put(MediaStore.MediaColumns.SIZE, "10");
        row.put("bucket_display_name", bucket);
        row.put("title", data);
        // The row goes into the table named by the uri's second path segment.
        media.insert(table, row);
    }

    private static Application mediaFor;
    private static MediaProvider media;

    /** MediaStore for the tests: a table per media type, answering queries with their selection. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so the rows last only as long as this
            // provider.
            db = SQLiteDatabase.create(null);
            for (String table : new String[]{"images", "video", "audio"}) {
                db.execSQL("CREATE TABLE " + table + "(_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                        + " bucket_display_name TEXT, bucket_id TEXT, _size TEXT, title TEXT, artist TEXT, album TEXT,"
                        + " album_id TEXT)");
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Passes the caller's projection, selection and arguments straight to SQLite, so the
            // grid's LIKE prefix query really runs.
            return db.query(uri.getPathSegments().get(1), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the table uri with the new row id appended, the form ImageDisplayActivity
            // also builds for each item.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(1), null, values));
        }

        /**
         * Type lookup, delete and update are not supported here; they return null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
