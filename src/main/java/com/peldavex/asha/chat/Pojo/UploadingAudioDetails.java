package com.peldavex.asha.chat.Pojo;

/**
 * An audio file being uploaded to the conversation.
 */
public class UploadingAudioDetails {
    String audioFileName;

    public String getAudioFileName() {
        return audioFileName;
    }
}
