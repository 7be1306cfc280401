package com.peldavex.asha.padPeopleSearch.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of app/user/search read for the names only.
 */
public class GetPeoplePOJO {
    @Expose
    @SerializedName("data")
    private List<PeopleName> data;

    public List<PeopleName> getData() {
        return data;
    }
}
