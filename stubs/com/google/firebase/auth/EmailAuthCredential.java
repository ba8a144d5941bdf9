// Stand-in for Firebase Authentication's email and password credential (not served here).
package com.google.firebase.auth;

public class EmailAuthCredential {
    public final String email;
    public final String password;

    public EmailAuthCredential(String email, String password, String link, String tenantId, boolean linked) {
        this.email = email;
        this.password = password;
    }
}
