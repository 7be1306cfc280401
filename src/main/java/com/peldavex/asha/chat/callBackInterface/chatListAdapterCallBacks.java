/*
 * Callbacks from a chat list adapter to its host, for showing and hiding a loading state and for
 * opening an image gallery.
 */
package com.peldavex.asha.chat.callBackInterface;

import com.peldavex.asha.chat.Pojo.ImageMessageDetails;

import java.util.ArrayList;

public interface chatListAdapterCallBacks {

    void showLoading();
    void hideLoading(int loadingPosition);
    void showChatImageGallery(ArrayList<ImageMessageDetails> selectedImageList, String imageLoadFrom);
}
