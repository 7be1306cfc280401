package com.peldavex.asha.favorites.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" object of the favourites list response.
 */
public class Data {

    @SerializedName("favourites")
    @Expose
    private List<Favourite> favourites;
    @SerializedName("deleted")
    @Expose
    private List<String> deleted;

    public List<Favourite> getFavourites() {
        return favourites;
    }

    public List<String> getDeleted() {
        return deleted;
    }
}
