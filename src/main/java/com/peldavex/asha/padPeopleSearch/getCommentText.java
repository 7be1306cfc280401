package com.peldavex.asha.padPeopleSearch;

/**
 * Single callback that hands over a comment.
 */
public interface getCommentText {
    void getString(String comment);
}
