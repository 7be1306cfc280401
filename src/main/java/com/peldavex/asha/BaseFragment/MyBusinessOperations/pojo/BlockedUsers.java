/*
 * Gson model for one blocked-user entry. Each JSON key named in @SerializedName is copied into the
 * matching private field, and the nested records object is parsed into MyUserRecords.
 * MyBusinessBlockedUserData holds a list of these, and plain getters and setters expose every
 * field.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockedUsers {

    // ---- User information
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The key here is "ChatChannelId" with capitals, separate from "channelId" below. Gson matches
     * keys case-sensitively, so each key fills its own field.
     */
    @SerializedName("ChatChannelId")
    @Expose
    private String chat_channelId;
    @SerializedName("channelId")
    @Expose
    private String chennalId;
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("records")
    @Expose
    private MyUserRecords records;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChat_channelId() {
        return chat_channelId;
    }

    public void setChat_channelId(String chat_channelId) {
        this.chat_channelId = chat_channelId;
    }

    public String getChennalId() {
        return chennalId;
    }

    public void setChennalId(String chennalId) {
        this.chennalId = chennalId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MyUserRecords getRecords() {
        return records;
    }

    public void setRecords(MyUserRecords records) {
        this.records = records;
    }
}
