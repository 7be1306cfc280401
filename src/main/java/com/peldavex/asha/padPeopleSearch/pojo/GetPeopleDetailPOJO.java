package com.peldavex.asha.padPeopleSearch.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of app/user/search: the people found.
 */
public class GetPeopleDetailPOJO {
    @Expose
    @SerializedName("data")
    private List<PeopleDetails> data;

    public List<PeopleDetails> getData() {
        return data;
    }
}
