// Stand-in for Twilio Conversations ErrorInfo.
package com.twilio.conversations;

public class ErrorInfo {
    private final String message;

    public ErrorInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorInfo: " + message;
    }
}
