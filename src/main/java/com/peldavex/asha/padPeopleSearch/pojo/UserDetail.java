package com.peldavex.asha.padPeopleSearch.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A person's public profile. follow is 1 when the logged-in user follows this person, else 0.
 */
public class UserDetail {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("lastName")
    private String lastName;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("bannerImage")
    private String bannerImage;
    @Expose
    @SerializedName("followers")
    private int followers;
    @Expose
    @SerializedName("follow")
    private int follow;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getImage() {
        return image;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public int getFollowers() {
        return followers;
    }

    public int getFollow() {
        return follow;
    }
}
