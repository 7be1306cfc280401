package com.peldavex.asha.padPeopleSearch.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of app/pads/list (or app/user/pad) for one person's pads.
 */
public class GetPersonRecentPadsPOJO {
    @Expose
    @SerializedName("data")
    private PersonRecentPads data;

    public PersonRecentPads getData() {
        return data;
    }
}
