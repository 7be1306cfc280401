// Stand-in for Firebase core's FirebaseApp (the served one needs google-services values and Google
// Play services): there is nothing to set up for the local stand-ins.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return DEFAULT;
    }
}
