// Stand-in for Twilio Conversations ProgressListener (media upload progress).
package com.twilio.conversations;

public interface ProgressListener {
    void onStarted();
    void onProgress(long bytes);
    void onCompleted(String mediaSid);
}
