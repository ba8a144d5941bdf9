/*
 * Runs the settings screen. It mirrors the "BACKUP" flag from the "PhotoPref" preferences onto a
 * switch, starts or stops UploadService when the switch flips, and shows a live count of the
 * user's backed-up items read from the Firebase Realtime Database. onCreate must bind views before
 * touching them, and it builds the database path from the USER_ID stored in the same preferences.
 * The count listener registered there is removed in onDestroy through the countQuery and
 * countRegistration fields. restoreUserImages is reached from the view binding's recovery dialog
 * and hands the same database path to a RecordLoadCallback.
 */
package com.bramerel.lock;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.download.RecordLoadCallback;
import app.storage.ImageDatabaseHelper;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.ValueEventRegistration;

public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.imgBack)
    public ImageView imgBack;

    @BindView(R.id.swBackup)
    public Switch swBackup;

    @BindView(R.id.txtBackupCount)
    public TextView txtBackupCount;

    @BindView(R.id.RecoveryEmail)
    public TextView RecoveryEmail;

    /**
     * Assigned to this activity at the start of onCreate; the listeners here and the click
     * handlers in the view binding read preferences and start screens through it.
     */
    public Context context;

    /**
     * Assigned in onCreate after the switch listener that queries it has been installed; the
     * listener reads it only when the user toggles the switch.
     */
    public ImageDatabaseHelper backupStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        context = this;

        // Every bound field is null until this runs, so the switch, the back arrow and the text
        // views may only be touched after it.
        ButterKnife.bind(this);

        /* BACKUP */
        if (context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getBoolean("BACKUP", true)) {
            // Both branches write back the value just read. A missing key reads as true, so it is
            // stored as true and the switch starts checked; a stored false stays false and leaves
            // the switch unchecked.
            SharedPreferences.Editor editor = context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).edit();
            editor.putBoolean("BACKUP", true);
            editor.apply();
            editor.commit();
            // setChecked runs before the listener is attached below, so setting the initial state
            // neither starts nor stops the upload service.
            swBackup.setChecked(true);
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).edit();
            editor.putBoolean("BACKUP", false);
            editor.apply();
            editor.commit();
            swBackup.setChecked(false);
        }
        swBackup.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SharedPreferences.Editor editor = context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).edit();
                editor.putBoolean("BACKUP", true);
                editor.apply();
                editor.commit();
                // The service is started only when the helper reports at least one image not yet
                // uploaded and no instance is already running; with zero pending images, turning
                // the switch on only saves the flag.
                if (backupStore.getUnuploadedImages().getCount() > 0) {
                    if (!isUploadServiceRunning()) {
                        Intent startService = new Intent(context, UploadService.class);
                        context.startService(startService);
                    }
                }
            } else {
                SharedPreferences.Editor editor = context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).edit();
                editor.putBoolean("BACKUP", false);
                editor.apply();
                editor.commit();
                // Any exception from the running-service check or from stopService is printed
                // instead of escaping the listener.
                try {
                    if (isUploadServiceRunning()) {
                        Intent startService = new Intent(context, UploadService.class);
                        context.stopService(startService);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        imgBack.setOnClickListener(view -> finish());

        backupStore = new ImageDatabaseHelper(SettingsActivity.this);

        database = FirebaseDatabase.getInstance().getReference();
        // The path is ALL_USERS, then the stored USER_ID, then USER_IMAGE; restoreUserImages
        // builds the same path.
        Query userImages = database.child("ALL_USERS").child(context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("USER_ID", null)).child("USER_IMAGE");
        ValueEventListener countListener = new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {

                // Each of the three child nodes contributes its number of direct children, so 4
                // entries under Photos, 2 under Videos and 1 under Voices give the text "7 Files
                // are secure and backed up."
                int Photos = (int) dataSnapshot.child("Photos").getChildrenCount();
                int Videos = (int) dataSnapshot.child("Videos").getChildrenCount();
                int Voices = (int) dataSnapshot.child("Voices").getChildrenCount();

                int AllItems = Photos + Videos + Voices;
                txtBackupCount.setText(String.format("%s Files are secure and backed up.", String.valueOf(AllItems)));
            }

            @Override
            public void onCancelled(final DatabaseError databaseError) {
                // A failed read only goes to standard output; the count text keeps whatever it
                // last showed.
                System.out.println("The read failed: " + databaseError.getMessage());
            }
        };
        // keeps the backed-up file count up to date, until onDestroy removes it
        countQuery = userImages;
        // The registration object is kept in a field so that onDestroy can pass the same object
        // back for removal.
        countRegistration = new ValueEventRegistration(userImages.repo, countListener, userImages.getSpec());
        userImages.addEventRegistration(countRegistration);

        RecoveryEmail.setOnClickListener(view -> {
            // Only users flagged IS_ANONYMOUS, which defaults to false, get the dialog; everyone
            // else sees the toast.
            if (context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getBoolean("IS_ANONYMOUS", false)) {

                new AlertDialog.Builder(SettingsActivity.this)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.add_an_email_recovery)
                        .setPositiveButton(R.string.str_okay, (dialog, which) -> {
                            Intent intent = new Intent(context, RecoveryActivity.class);
                            // The task is cleared so that RecoveryActivity becomes its root, and
                            // finish closes this screen; addRecovery is set to true for
                            // RecoveryActivity to read.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("addRecovery", true);
                            startActivity(intent);
                            finish();
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();

            } else {

                Toast.makeText(context, "You have already added a recovery email address.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Static with the DialogInterface.OnClickListener signature, so that the view binding can pass
     * it as a method reference for its cancel button.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Walks every running service the ActivityManager reports, with no limit on the count, and
     * compares each class name with UploadService; it returns false when none match. The switch
     * listener uses it to avoid double starts and needless stops.
     */
    public final boolean isUploadServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (UploadService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigned in onCreate; restoreUserImages reads it, so it is set by the time the activity's
     * views can be clicked.
     */
    public DatabaseReference database;
    public Query countQuery;
    public ValueEventRegistration countRegistration;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the count listener added in onCreate, so that later database changes no longer
        // reach this destroyed activity's text view.
        countQuery.removeEventRegistration(countRegistration);
    }

    /**
     * Called from the OK button of the view binding's recovery dialog. It shows a progress dialog,
     * then registers a RecordLoadCallback that holds both this activity and that dialog on the
     * same USER_IMAGE path the count uses.
     */
    public void restoreUserImages(DialogInterface dialog, int which) {

        // The dialog has no title, is indeterminate and is not cancelable, so back cannot close
        // it; the callback receives it.
        ProgressDialog progressDialog = ProgressDialog.show(context, null, "Fetching data...", true, false);

        Query userImages = database.child("ALL_USERS").child(context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("USER_ID", null)).child("USER_IMAGE");
        RecordLoadCallback callback = new RecordLoadCallback(this, progressDialog);
        userImages.addEventRegistration(new ValueEventRegistration(userImages.repo, callback, userImages.getSpec()));
    }
}
