package com.peldavex.asha.padPeopleSearch.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One person in a search result or in the stored RECENT_PEOPLE list. name may be absent, then
 * firstName and lastName are shown.
 */
public class PeopleDetails {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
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
    @SerializedName("followers")
    private Integer followers;
    @Expose
    @SerializedName("follow")
    private Integer follow;
    @Expose
    @SerializedName("testName")
    private String testName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getFollowers() {
        return followers;
    }

    public void setFollowers(Integer followers) {
        this.followers = followers;
    }

    public void setFollow(Integer follow) {
        this.follow = follow;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }
}
