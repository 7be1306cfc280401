// Stand-in for Twilio Conversations CallbackListener.
package com.twilio.conversations;

public interface CallbackListener<T> {
    void onSuccess(T result);

    default void onError(ErrorInfo errorInfo) {
    }
}
