// Stand-in for Firebase Auth's FirebaseUser: the signed-in user of the FirebaseAuth stand-in.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid, displayName;
    private volatile String phoneNumber;

    FirebaseUser(String uid, String displayName, String phoneNumber) {
        this.uid = uid;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("token-" + uid));
    }

    public Task<Void> updatePhoneNumber(PhoneAuthCredential credential) {
        if (!credential.isValid()) return Tasks.forException(FirebaseAuthInvalidCredentialsException.badCode());
        phoneNumber = credential.phone;
        return Tasks.forResult(null);
    }
}
