// Stand-in for Firebase Authentication's user (not served here).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {

    public abstract String getUid();

    /** The email, or null for an anonymous user. */
    public abstract String getEmail();

    /** Whether the user signed in anonymously, with no email. */
    public abstract boolean isAnonymous();

    /** Links an email and password to this user. */
    public abstract Task<AuthResult> linkWithCredential(EmailAuthCredential credential);
}
