/*
 * Runnable that passes one image file and its name to chatHome.sendMessageToTwilio as
 * "image/jpeg", so the send can be handed to a thread or executor.
 */
package com.peldavex.asha.chat;

import android.util.Log;

class SendImageTask implements Runnable {
    final String finalImagePath1;
    final String fileName;
    final  chatHome home;

    SendImageTask(chatHome home, String finalImagePath, String fileName) {
        this.home = home;
        this.finalImagePath1 = finalImagePath;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // Any exception from the send is printed and swallowed, so it never escapes run.
        try {
            Log.d("ImageIssueTest", "takePicture: 3");
            home.sendMessageToTwilio(finalImagePath1, fileName, "image/jpeg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
