/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid). The real library hands out
 * a token only after Google Play services and Google's servers register the app, and neither can
 * be had here, so this one makes the instance's token itself: a random id, made once per process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId sInstance;
    private final String mToken = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    public String getToken() {
        return mToken;
    }
}
