// Stand-in for Firebase Messaging (the served one needs google-services values and Google Play
// services): the token comes from the FirebaseInstanceId stand-in, so auto-init has nothing to start.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enable) {
    }
}
