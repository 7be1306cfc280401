/*
 * Implements the Twilio StatusListener with an onSuccess callback that does nothing.
 */
package com.peldavex.asha.chat;

public class StatusListener implements com.twilio.conversations.StatusListener {
    @Override
    public void onSuccess() {
    }
}
