// Stand-in for Twilio Conversations User (only named in listener signatures).
package com.twilio.conversations;

public class User {
    public enum UpdateReason {}
}
