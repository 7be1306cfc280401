package com.peldavex.asha.padPeopleSearch;

/**
 * Single callback that hands over a post id.
 */
public interface getCommentText {
    void getString(String postid);
}
