// Stand-in for Twitter Kit SessionManager: holds no session.
package com.twitter.sdk.android.core;

public class SessionManager {
    public void clearActiveSession() {
    }
}
