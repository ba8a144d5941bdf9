/*
 * Binds SettingsActivity's views when ButterKnife.bind runs. The constructor looks up each
 * required view in the layout and assigns the four fields that SettingsActivity marks with
 * @BindView. It also attaches debounced click handlers to four more rows that have no field:
 * premium, restore, support and about. The handlers read target.context, which onCreate assigns
 * before calling bind, and the restore handler calls back into the activity's restoreUserImages
 * and dismissDialog.
 */
package com.bramerel.lock;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {

    /**
     * Each required lookup throws when the id is absent from the layout or the view has another
     * type; the quoted description goes into that error message.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
        target.swBackup = Utils.findRequiredViewAsType(source, R.id.swBackup, "field 'swBackup'", Switch.class);

        View view;
        view = Utils.findRequiredView(source, R.id.Premium, "field 'Premium' and method 'PremiumClicked'");
        // The cast result is not kept; only the type check matters here, and the listener goes on
        // the plain view.
        Utils.castView(view, R.id.Premium, "field 'Premium'", TextView.class);
        // DebouncingOnClickListener drops clicks that arrive before the current one has finished,
        // so a quick double tap runs doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only the exact stored string "YES" counts as subscribed; a missing key reads as
                // "-" and opens SubscriptionActivity.
                if (!target.context.getSharedPreferences("PhotoPref", Context.MODE_PRIVATE).getString("SUBSCRIBE", "-").equals("YES")) {
                    // Subscribe
                    target.startActivity(new Intent(target.context, SubscriptionActivity.class));
                } else {
                    // Already subscribed.
                    Toast.makeText(target.context, "You are already subscribed to Premium service", Toast.LENGTH_SHORT).show();
                }
            }
        });

        view = Utils.findRequiredView(source, R.id.Recovery, "field 'Recovery' and method 'RecoveryClicked'");
        Utils.castView(view, R.id.Recovery, "field 'Recovery'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Asks for confirmation before restoring; OK calls restoreUserImages on the
                // activity, and Cancel uses the static dismissDialog reference.
                new android.app.AlertDialog.Builder(target) // SettingsActivity
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.recover_msg)
                        .setPositiveButton(R.string.str_okay, (dialog, which) -> {
                            target.restoreUserImages(dialog, which);
                        })
                        .setNegativeButton(R.string.cancel, SettingsActivity::dismissDialog)
                        .show();
            }
        });

        view = Utils.findRequiredView(source, R.id.Support, "field 'Support' and method 'SupportClicked'");
        Utils.castView(view, R.id.Support, "field 'Support'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                String email = "support@mail.example";
                String subject = "Add your subject here...";
                String message = "Add your body text here..";

                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto
                // links; the subject and body are prefilled and the user can edit them.
                Intent send = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
                send.putExtra(Intent.EXTRA_SUBJECT, subject);
                send.putExtra(Intent.EXTRA_TEXT, message);
                target.startActivity(Intent.createChooser(send, "Send email..."));
            }
        });

        view = Utils.findRequiredView(source, R.id.About, "field 'About' and method 'AboutClicked'");
        Utils.castView(view, R.id.About, "field 'About'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A plain view intent, so whichever installed app handles the address opens it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://site.example/about/"));
                target.startActivity(intent);
            }
        });

        // These two lookups run after the click wiring, so a missing id here fails the constructor
        // only after the listeners above are already attached.
        target.txtBackupCount = Utils.findRequiredViewAsType(source, R.id.txtBackupCount, "field 'txtBackupCount'", TextView.class);
        target.RecoveryEmail = Utils.findRequiredViewAsType(source, R.id.RecoveryEmail, "field 'RecoveryEmail'", TextView.class);
    }

    public void unbind() {
    }
}
