// Stand-in for Twilio Message: kept in its conversation's list; media bytes stay in memory and are served over
// http://127.0.0.1 (a JDK HttpServer started on first use) for getMediaContentTemporaryUrl.
package com.twilio.conversations;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Date;

public class Message {
    public enum UpdateReason { BODY }

    public static class Options {
        String body;
        Attributes attributes;
        InputStream media;
        String mediaType;
        String mediaFileName;
        ProgressListener progress;

        public Options withBody(String body) {
            this.body = body;
            return this;
        }

        public Options withAttributes(Attributes attributes) {
            this.attributes = attributes;
            return this;
        }

        public Options withMedia(InputStream media, String mediaType) {
            this.media = media;
            this.mediaType = mediaType;
            return this;
        }

        public Options withMediaFileName(String mediaFileName) {
            this.mediaFileName = mediaFileName;
            return this;
        }

        public Options withMediaProgressListener(ProgressListener progress) {
            this.progress = progress;
            return this;
        }
    }

    private static HttpServer server;
    private static int served;

    private final Conversation.Room room;
    private final String author;
    private volatile String body;
    private final Attributes attributes;
    private final byte[] media;
    private final String mediaType;
    private final String mediaFileName;
    final Date dateCreated = new Date();
    private String url;

    Message(Conversation.Room room, String author, Options o, byte[] media) {
        this.room = room;
        this.author = author;
        this.body = o.body;
        this.attributes = o.attributes;
        this.media = media;
        this.mediaType = o.mediaType;
        this.mediaFileName = o.mediaFileName;
    }

    public static Options options() {
        return new Options();
    }

    public String getAuthor() {
        return author;
    }

    public Participant getParticipant() {
        return new Participant(author);
    }

    public String getMessageBody() {
        return body;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public boolean hasMedia() {
        return media != null;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaFileName() {
        return mediaFileName;
    }

    long getMediaSize() {
        return media == null ? 0 : media.length;
    }

    public void getMediaContentTemporaryUrl(CallbackListener<String> listener) {
        String u;
        try {
            u = mediaUrl();
        } catch (Exception e) {
            ConversationsClient.post(() -> listener.onError(new ErrorInfo(e.toString())));
            return;
        }
        ConversationsClient.post(() -> listener.onSuccess(u));
    }

    private String mediaUrl() throws Exception {
        if (media == null) throw new IllegalStateException("No media");
        synchronized (Message.class) {
            if (server == null) {
                // started from a daemon thread so that the server's own thread is a daemon too
                Thread t = new Thread(() -> {
                    try {
                        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                        server.start();
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(e);
                    }
                });
                t.setDaemon(true);
                t.start();
                t.join();
            }
            if (url == null) {
                String path = "/media/" + (++served);
                server.createContext(path, x -> {
                    x.getResponseHeaders().set("Content-Type", mediaType);
                    x.sendResponseHeaders(200, media.length);
                    try (OutputStream out = x.getResponseBody()) {
                        out.write(media);
                    }
                });
                url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
            }
        }
        return url;
    }

    public void updateMessageBody(String body, StatusListener listener) {
        this.body = body;
        ConversationsClient.post(() -> {
            listener.onSuccess();
            for (ConversationListener l : room.listeners) l.onMessageUpdated(this, UpdateReason.BODY);
        });
    }
}
