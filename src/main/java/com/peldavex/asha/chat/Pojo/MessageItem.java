/*
 * Bundles a Twilio Message and its Conversation with a currentUser string, plus several temporary
 * fields for an image URL, text, message type, audio file path and name, and two audio flags. Only
 * the constructor sets the first three; every other field is changed only through its setter and
 * returned unchanged by its getter.
 */
package com.peldavex.asha.chat.Pojo;

import android.app.Application;

import com.twilio.conversations.Conversation;
import com.twilio.conversations.Message;

/**
 * Extends Application, but no Application method is used or overridden here, and only the
 * three-argument constructor is declared.
 */
public class MessageItem extends Application {
    Message message;
    Conversation conversation;
    /**
     * Stored and returned as given; it stays 0 until setAttribute is called.
     */
    long attribute;
    /**
     * These strings stay null until their setters run, and the getters do no null handling, so
     * callers must expect null.
     */
    String tempImageUrl;
    String tempTextMessage;
    String tempMessageType;
    String tempAudioMsgFilePath;
    String tempAudioMsgFileName;
    String currentUser;
    /**
     * Both flags start false and are set independently; nothing here ties them to each other or to
     * the audio path and name fields.
     */
    boolean isTempAudioMsg;
    boolean isTempAudioMsgFirtTime;


    public boolean isTempAudioMsg() {
        return isTempAudioMsg;
    }

    public boolean isTempAudioMsgFirtTime() {
        return isTempAudioMsgFirtTime;
    }

    public void setTempAudioMsgFirtTime(boolean tempAudioMsgFirtTime) {
        isTempAudioMsgFirtTime = tempAudioMsgFirtTime;
    }

    public void setTempAudioMsg(boolean tempAudioMsg) {
        isTempAudioMsg = tempAudioMsg;
    }
    public String getTempAudioMsgFilePath() {
        return tempAudioMsgFilePath;
    }

    public void setTempAudioMsgFilePath(String tempAudioMsgFilePath) {
        this.tempAudioMsgFilePath = tempAudioMsgFilePath;
    }

    public String getTempAudioMsgFileName() {
        return tempAudioMsgFileName;
    }

    public void setTempAudioMsgFileName(String tempAudioMsgFileName) {
        this.tempAudioMsgFileName = tempAudioMsgFileName;
    }

    /**
     * Sets only message, conversation and currentUser; every other field stays null, 0 or false.
     * currentUser has no getter here.
     */
    public MessageItem(Message message, Conversation conversation, String currentUser) {
        this.message = message;
        this.conversation = conversation;
        this.currentUser = currentUser;

    }

    public Message getMessage() {
        return message;
    }

    /**
     * Returns the Conversation passed to the constructor.
     */
    public Conversation getConversation() {
        return conversation;
    }

    public String getTempImageUrl() {
        return tempImageUrl;
    }

    public String getTempTextMessage() {
        return tempTextMessage;
    }

    public String getTempMessageType() {
        return tempMessageType;
    }

    public long getAttribute() {
        return attribute;
    }

    public void setTempMessageType(String tempMessageType) {
        this.tempMessageType = tempMessageType;
    }

    public void setAttribute(long attribute) {
        this.attribute = attribute;
    }

    public void setTempTextMessage(String tempTextMessage) {
        this.tempTextMessage = tempTextMessage;
    }

    public void setTempImageUrl(String tempImageUrl) {
        this.tempImageUrl = tempImageUrl;
    }
}
