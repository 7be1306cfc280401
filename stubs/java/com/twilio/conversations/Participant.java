// Stand-in for Twilio Conversations Participant: an identity in a conversation.
package com.twilio.conversations;

public class Participant {
    public enum UpdateReason {}

    private final String identity;

    Participant(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }
}
