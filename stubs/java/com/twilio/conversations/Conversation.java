// Stand-in for Twilio Conversation: one client's view of a shared in-memory conversation (messages indexed from 0).
package com.twilio.conversations;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class Conversation {
    public enum UpdateReason {}

    public enum ConversationStatus { JOINED, NOT_PARTICIPATING }

    public enum SynchronizationStatus { ALL }

    static final Map<String, Room> ROOMS = new HashMap<>();

    static class Room {
        final List<Message> messages = new ArrayList<>();
        final Set<String> participants = new HashSet<>();
        final List<ConversationListener> listeners = new CopyOnWriteArrayList<>();
    }

    static Room room(String sid) {
        synchronized (ROOMS) {
            return ROOMS.computeIfAbsent(sid, k -> new Room());
        }
    }

    private final Room room;
    private final String me;

    Conversation(Room room, String me) {
        this.room = room;
        this.me = me;
    }

    public ConversationStatus getStatus() {
        synchronized (room) {
            return room.participants.contains(me) ? ConversationStatus.JOINED : ConversationStatus.NOT_PARTICIPATING;
        }
    }

    public SynchronizationStatus getSynchronizationStatus() {
        return SynchronizationStatus.ALL;
    }

    public void join(StatusListener listener) {
        synchronized (room) {
            room.participants.add(me);
        }
        ConversationsClient.post(listener::onSuccess);
    }

    public void addListener(ConversationListener listener) {
        room.listeners.add(listener);
    }

    public void removeListener(ConversationListener listener) {
        room.listeners.remove(listener);
    }

    public void typing() {
    }

    public Long getLastMessageIndex() {
        synchronized (room) {
            return (long) room.messages.size() - 1;
        }
    }

    public Date getLastMessageDate() {
        synchronized (room) {
            return room.messages.isEmpty() ? null : room.messages.get(room.messages.size() - 1).dateCreated;
        }
    }

    public void getLastMessages(int count, CallbackListener<List<Message>> listener) {
        getMessagesBefore(getLastMessageIndex(), count, listener);
    }

    public void getMessagesBefore(long index, int count, CallbackListener<List<Message>> listener) {
        List<Message> page;
        synchronized (room) {
            int end = (int) Math.min(index + 1, room.messages.size());
            page = end <= 0 ? new ArrayList<>() : new ArrayList<>(room.messages.subList(Math.max(0, end - count), end));
        }
        ConversationsClient.post(() -> listener.onSuccess(page));
    }

    public void sendMessage(Message.Options options, CallbackListener<Message> listener) {
        Message message;
        try {
            message = new Message(room, me, options, options.media == null ? null : options.media.readAllBytes());
        } catch (java.io.IOException e) {
            ConversationsClient.post(() -> listener.onError(new ErrorInfo(e.toString())));
            return;
        }
        synchronized (room) {
            room.messages.add(message);
        }
        ConversationsClient.post(() -> {
            if (options.progress != null) {
                options.progress.onStarted();
                options.progress.onProgress(message.getMediaSize());
                options.progress.onCompleted(message.getMediaFileName());
            }
            listener.onSuccess(message);
            for (ConversationListener l : room.listeners) l.onMessageAdded(message);
        });
    }
}
