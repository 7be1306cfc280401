package com.peldavex.asha.padPeopleSearch.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PeopleName {
    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
