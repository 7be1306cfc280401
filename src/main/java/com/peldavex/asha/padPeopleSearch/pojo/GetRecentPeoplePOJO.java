/*
 * Top-level Gson target whose data key holds a list of PeopleDetails. @Expose matters only if Gson
 * excludes unannotated fields.
 */
package com.peldavex.asha.padPeopleSearch.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRecentPeoplePOJO {
    @Expose
    @SerializedName("data")
    private List<PeopleDetails> data;

    public List<PeopleDetails> getData() {
        return data;
    }

    public void setData(List<PeopleDetails> data) {
        this.data = data;
    }
}
