// Stand-in for Firebase Auth (not served): a local sign-in service. Rules: verifyPhoneNumber "sends" a
// code to a number written "+" and 7-15 digits (any other number fails with
// FirebaseAuthInvalidCredentialsException); the verification id is that number and the accepted SMS
// code is "123456" (any other code fails with FirebaseAuthInvalidCredentialsException). A Facebook
// credential or an OAuth provider (e.g. "twitter.com") signs in a user whose uid comes from the
// credential. getCurrentUser() is the user signed in last (null until someone signs in; signOut
// clears it); getIdToken completes with "token-" + uid. Tasks complete on the main looper.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!credential.isValid()) return Tasks.forException(FirebaseAuthInvalidCredentialsException.badCode());
        currentUser = new FirebaseUser(credential.uid, credential.name, credential.phone);
        return Tasks.forResult(new AuthResult());
    }

    /** No provider sign-in is ever left pending here. */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return signInWithCredential(new AuthCredential(provider.providerId, "user"));
    }
}
