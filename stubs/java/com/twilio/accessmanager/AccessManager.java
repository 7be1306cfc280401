// Stand-in for Twilio AccessManager: holds the chat token (see ConversationsClient for the token rule); tokens never expire.
package com.twilio.accessmanager;

import java.util.ArrayList;
import java.util.List;

public class AccessManager {
    public interface Listener {
        void onTokenWillExpire(AccessManager accessManager);
        void onTokenExpired(AccessManager accessManager);
        void onError(AccessManager accessManager, String error);
    }

    public interface TokenUpdateListener {
        void onTokenUpdated(String token);
    }

    private final List<TokenUpdateListener> listeners = new ArrayList<>();

    public AccessManager(String token, Listener listener) {
    }

    public void addTokenUpdateListener(TokenUpdateListener listener) {
        listeners.add(listener);
    }

    public void removeTokenUpdateListener(TokenUpdateListener listener) {
        listeners.remove(listener);
    }

    public void updateToken(String token) {
        for (TokenUpdateListener l : new ArrayList<>(listeners)) l.onTokenUpdated(token);
    }
}
