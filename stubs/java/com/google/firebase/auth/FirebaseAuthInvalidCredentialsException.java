// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException: a refused phone number or SMS code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }

    static FirebaseAuthInvalidCredentialsException badCode() {
        return new FirebaseAuthInvalidCredentialsException("The SMS verification code is invalid.");
    }
}
