/*
 * Holds one user record that Gson fills from JSON. Each field is bound to the JSON key named in
 * its annotation, not to the Java field name. Every field is a reference type, so a key missing
 * from the payload leaves that field null, and callers must check for that before using it. The
 * accessors only read and write the fields; nothing here checks or derives values.
 */
package com.peldavex.asha.padPeopleSearch.pojo;

import com.google.gson.annotations.SerializedName;

public class ChatUser {
    @SerializedName("bannerImage")
    private String mBannerImage;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("firstName")
    private String mFirstName;
    /**
     * The three count fields are Long, so whole JSON numbers map straight onto them. A Java field
     * can be renamed safely, but its annotation string must keep matching the server key.
     */
    @SerializedName("follow")
    private Long mFollow;
    @SerializedName("followers")
    private Long mFollowers;
    @SerializedName("following")
    private Long mFollowing;
    @SerializedName("id")
    private String mId;
    @SerializedName("image")
    private String mImage;
    @SerializedName("ins_update_flag")
    private String mInsUpdateFlag;
    @SerializedName("lastName")
    private String mLastName;
    @SerializedName("name")
    private String mName;
    /**
     * The field is Boolean rather than boolean, so a missing key gives null. Using getVerified()
     * directly in a condition would then throw a NullPointerException on unboxing.
     */
    @SerializedName("verified")
    private Boolean mVerified;

    public String getBannerImage() {
        return mBannerImage;
    }

    public void setBannerImage(String banner_image) {
        mBannerImage = banner_image;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public Long getFollow() {
        return mFollow;
    }

    public void setFollow(Long follow) {
        mFollow = follow;
    }

    public Long getFollowers() {
        return mFollowers;
    }

    public void setFollowers(Long followers) {
        mFollowers = followers;
    }

    public Long getFollowing() {
        return mFollowing;
    }

    public void setFollowing(Long following) {
        mFollowing = following;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getInsUpdateFlag() {
        return mInsUpdateFlag;
    }

    public void setInsUpdateFlag(String ins_update_flag) {
        mInsUpdateFlag = ins_update_flag;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Boolean getVerified() {
        return mVerified;
    }

    public void setVerified(Boolean verified) {
        mVerified = verified;
    }

}
