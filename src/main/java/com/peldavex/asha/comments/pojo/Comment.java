package com.peldavex.asha.comments.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment on a pad.
 */
public class Comment {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("postByName")
    @Expose
    private String postByName;
    @SerializedName("postByImage")
    @Expose
    private String postByImage;

    public void setId(String id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPostByName() {
        return postByName;
    }

    public void setPostByName(String postByName) {
        this.postByName = postByName;
    }

    public String getPostByImage() {
        return postByImage;
    }

    public void setPostByImage(String postByImage) {
        this.postByImage = postByImage;
    }
}
