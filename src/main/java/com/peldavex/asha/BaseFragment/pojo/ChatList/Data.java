package com.peldavex.asha.BaseFragment.pojo.ChatList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * "data" of the app/twilio/channel/list response: the user's (or a business's) chat channels.
 */
public class Data {

    @SerializedName("channels")
    @Expose
    private ArrayList<Channel> channels = null;

    public ArrayList<Channel> getChannels() {
        return channels;
    }
}
