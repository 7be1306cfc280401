package com.peldavex.asha.BaseFragment.pojo.ChatList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyUserRecords;

/**
 * One chat channel of the channel list: its type ("business" or "customer"), the other side
 * (records), the last message text or media type, and the blocked state (0 blocked, 1 open).
 */
public class Channel {

    @SerializedName("channelId")
    @Expose
    private String channelId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("lastMessage")
    @Expose
    private String lastMessage;
    @SerializedName("channelBlockedStatus")
    @Expose
    private Integer channelBlockedStatus;
    @SerializedName("blockedBy")
    @Expose
    private String blockedBy;
    @SerializedName("records")
    @Expose
    private MyUserRecords records;

    public String getChannelId() {
        return channelId;
    }

    public String getType() {
        return type;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public Integer getChannelBlockedStatus() {
        return channelBlockedStatus;
    }

    public String getBlockedBy() {
        return blockedBy;
    }

    public MyUserRecords getRecords() {
        return records;
    }
}
