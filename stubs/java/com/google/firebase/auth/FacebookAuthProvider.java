// Stand-in for Firebase Auth's FacebookAuthProvider: a credential for the user of a Facebook token.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
