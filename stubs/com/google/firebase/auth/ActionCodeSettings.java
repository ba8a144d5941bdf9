// Stand-in for Firebase Authentication's action-code settings (not served here).
package com.google.firebase.auth;

public class ActionCodeSettings {

    /** The kind of request the settings go with. */
    public int k;

    public ActionCodeSettings(Builder builder) {
    }

    public static class Builder {
    }
}
