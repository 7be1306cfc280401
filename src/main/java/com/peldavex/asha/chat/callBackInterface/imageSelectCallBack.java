/*
 * Callback that reports the selected images as a list of integers.
 */
package com.peldavex.asha.chat.callBackInterface;

import java.util.ArrayList;

public interface imageSelectCallBack {
    void  getImageCount(ArrayList<Integer> selectedImage);
}
