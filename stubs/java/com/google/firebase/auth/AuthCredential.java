// Stand-in for Firebase Auth's AuthCredential: the uid and name of the user it signs in.
package com.google.firebase.auth;

public class AuthCredential {
    final String uid, name, phone;

    AuthCredential(String providerId, String key) {
        this(providerId + ":" + key, providerId + " user", null);
    }

    AuthCredential(String uid, String name, String phone) {
        this.uid = uid;
        this.name = name;
        this.phone = phone;
    }

    boolean isValid() {
        return true;
    }
}
