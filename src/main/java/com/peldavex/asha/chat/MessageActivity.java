/*
 * Opens the conversation named by the "C_SID" intent extra and registers itself as that
 * conversation's listener. It reads the static client shared through BasicChatClient, fetches the
 * conversation asynchronously, and keeps it in channel once the callback runs. Every
 * ConversationListener callback is empty, so events are received but not acted on. The listener is
 * removed in onDestroy if the conversation was obtained.
 */
package com.peldavex.asha.chat;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.peldavex.asha.R;
import com.twilio.conversations.Conversation;
import com.twilio.conversations.ConversationListener;
import com.twilio.conversations.ConversationsClient;
import com.twilio.conversations.Message;
import com.twilio.conversations.Participant;

public class MessageActivity extends AppCompatActivity implements ConversationListener {

    private Conversation channel;
    private String identity;
    ConversationsClient conversationsClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // getChatClient returns the static client stored by an earlier successful creation;
        // constructing BasicChatClient starts creation asynchronously and does not wait for it.
        BasicChatClient basicClient = new BasicChatClient(getApplicationContext());
        conversationsClient = basicClient.getChatClient();
        //Getting Current User Identity
        identity = basicClient.getChatClient().getMyIdentity();
        //Getting Unique ChannelSID
        String uniqueChannelSid = getIntent().getStringExtra("C_SID");

        //Intialising the Channel Object
        conversationsClient.getConversation(uniqueChannelSid, conversation -> {
            channel = conversation;
            channel.addListener(this);  //This will enable listener and implement the overrided methods
        });

    }

    @Override
    protected void onDestroy() {
        // channel stays null if the lookup callback never ran, so the check keeps onDestroy from
        // dereferencing it.
        if (channel != null) {
            channel.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onMessageAdded(@NonNull Message message) {

    }

    @Override
    public void onMessageUpdated(@NonNull Message message, @NonNull Message.UpdateReason updateReason) {

    }

    @Override
    public void onMessageDeleted(@NonNull Message message) {

    }

    @Override
    public void onParticipantAdded(@NonNull Participant participant) {

    }

    @Override
    public void onParticipantUpdated(@NonNull Participant participant, @NonNull Participant.UpdateReason updateReason) {

    }

    @Override
    public void onParticipantDeleted(@NonNull Participant participant) {

    }

    @Override
    public void onTypingStarted(@NonNull Conversation conversation, @NonNull Participant participant) {

    }

    @Override
    public void onTypingEnded(@NonNull Conversation conversation, @NonNull Participant participant) {

    }

    @Override
    public void onSynchronizationChanged(@NonNull Conversation conversation) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
