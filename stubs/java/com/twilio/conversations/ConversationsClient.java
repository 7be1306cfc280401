// Stand-in for Twilio ConversationsClient: an in-memory chat service shared by every client in this JVM.
// Token rule: the access token IS the chat identity (e.g. the user's id); the backend returns it as data.token.
// Any non-empty conversation sid names a conversation (made on first use, the fetcher joins it); an empty one fails "Channel not found".
// Callbacks and listener calls arrive on the main thread.
package com.twilio.conversations;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConversationsClient {
    public enum ConnectionState { CONNECTED }

    public enum SynchronizationStatus { COMPLETED }

    public static class Properties {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            public Builder setRegion(String region) {
                return this;
            }

            public Properties createProperties() {
                return new Properties();
            }
        }
    }

    private String identity;

    private ConversationsClient(String identity) {
        this.identity = identity;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void create(Context context, String token, Properties properties, CallbackListener<ConversationsClient> listener) {
        post(() -> {
            if (token == null || token.isEmpty()) listener.onError(new ErrorInfo("Invalid access token"));
            else listener.onSuccess(new ConversationsClient(token));
        });
    }

    public String getMyIdentity() {
        return identity;
    }

    public void updateToken(String token, StatusListener listener) {
        if (token != null && !token.isEmpty()) identity = token;
        if (listener != null) post(listener::onSuccess);
    }

    public void getConversation(String sid, CallbackListener<Conversation> listener) {
        String me = identity;
        post(() -> {
            if (sid == null || sid.isEmpty()) {
                listener.onError(new ErrorInfo("Channel not found"));
                return;
            }
            Conversation.Room room = Conversation.room(sid);
            synchronized (room) {
                room.participants.add(me);
            }
            listener.onSuccess(new Conversation(room, me));
        });
    }

    public List<Conversation> getMyConversations() {
        List<Conversation> mine = new ArrayList<>();
        synchronized (Conversation.ROOMS) {
            for (Map.Entry<String, Conversation.Room> e : Conversation.ROOMS.entrySet()) {
                synchronized (e.getValue()) {
                    if (e.getValue().participants.contains(identity)) mine.add(new Conversation(e.getValue(), identity));
                }
            }
        }
        return mine;
    }

    public void shutdown() {
    }
}
