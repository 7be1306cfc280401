package com.peldavex.asha.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.twilio.conversations.Attributes;
import com.twilio.conversations.CallbackListener;
import com.twilio.conversations.Conversation;
import com.twilio.conversations.ConversationsClient;
import com.twilio.conversations.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The chat list, finding a user, a conversation of text and images with them, blocking. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final AppDriver driver = new AppDriver();
    private ActivityController<FeedActivity> home;

    /** Logs in, starts the app and opens the Messages page of the notifications tab. */
    private void messages(String phone, String shown) {
        driver.logIn(phone);
        driver.launch(null);
        Intent[] started = new Intent[1];
        driver.idleUntil("the home", () -> (started[0] = shadowOf(driver.app).getNextStartedActivity()) != null);
        home = Robolectric.buildActivity(FeedActivity.class, started[0]).setup();
        driver.click(home.get(), R.id.navigation_notify);
        ((ViewPager) home.get().findViewById(R.id.objNotificationViewPager)).setCurrentItem(1);
        driver.idleUntil("the chat list", () -> AppDriver.texts(home.get()).contains(shown));
    }

    private void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the row of the list showing this text (after the app's double-tap guard). */
    private void tap(Activity a, int list, String text) {
        wait(1100);
        RecyclerView rows = a.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (texts(rows.getChildAt(i)).contains(text)) {
                rows.getChildAt(i).performClick();
                driver.idle();
                return;
            }
        throw new AssertionError("no row " + text);
    }

    private List<String> row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        wait(100);
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static List<String> texts(View v) {
        List<String> t = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) t.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) t.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return t;
    }

    /** The conversation as the user sees it, oldest first: "me: text", "them: image", ... */
    private static List<String> chat(Activity a) {
        RecyclerView list = a.findViewById(R.id.chatDisplay);
        List<String> rows = new ArrayList<>();
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(side(row, R.id.layoutSender, "me", R.id.chatTextMessageSender, R.id.chatImageMessageSender)
                    + side(row, R.id.layoutCurrentUser, "them", R.id.chatTextMessage, R.id.chatImageMessage));
        }
        return rows;
    }

    private static String side(View row, int side, String who, int text, int image) {
        if (!row.findViewById(side).isShown()) return "";
        return who + ": " + (row.findViewById(image).isShown() ? "image" : ((TextView) row.findViewById(text)).getText());
    }

    private void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chatText)).setText(text);
        wait(1100);
        driver.click(chat, R.id.chatSend);
    }

    /** The other user of the conversation, played through the chat service's client API. */
    private Conversation other(String identity, String channelId) {
        Conversation[] c = new Conversation[1];
        ConversationsClient.create(driver.app, identity, null, new CallbackListener<ConversationsClient>() {
            @Override
            public void onSuccess(ConversationsClient client) {
                client.getConversation(channelId, new CallbackListener<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        c[0] = conversation;
                    }
                });
            }
        });
        driver.idleUntil("the other user's conversation", () -> c[0] != null);
        return c[0];
    }

    /** The conversation's messages as the other user reads them: "author: body or file type". */
    private List<String> read(Conversation c) {
        List<String> out = new ArrayList<>();
        c.getLastMessages(50, new CallbackListener<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                for (Message m : messages)
                    out.add(m.getAuthor() + ": " + (m.hasMedia() ? m.getMediaType() : m.getMessageBody()));
            }
        });
        driver.idle();
        return out;
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void findsAUserAndChatsWithTextAndImages() throws Exception {
        messages("+15551234567", "Kim Lee");
        driver.click(home.get(), R.id.btnNewMessage);
        Activity search = driver.next();
        driver.idleUntil("the users", () -> AppDriver.texts(search).containsAll(List.of("Sam Rivera", "Kim Lee")));
        assertFalse(AppDriver.texts(search).contains("Alex Green"));
        EditText name = search.findViewById(R.id.searchName);
        name.setText("kim");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.idleUntil("Kim found", () -> AppDriver.texts(search).contains("Kim Lee") && !AppDriver.texts(search).contains("Sam Rivera"));
        name.setText("zed");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.idleUntil("no one found", () -> search.findViewById(R.id.emptySearch).isShown());
        assertTrue(AppDriver.texts(search).contains("Sorry, we couldn't find anything to show for zed"));
        assertFalse(AppDriver.texts(search).contains("Kim Lee"));
        name.setText("rive");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.idleUntil("Sam found", () -> AppDriver.texts(search).contains("Sam Rivera"));
        assertFalse(AppDriver.texts(search).contains("Kim Lee"));
        assertFalse(search.findViewById(R.id.emptySearch).isShown());
        tap(search, R.id.displayUser, "Sam Rivera");

        Activity chat = driver.next();
        String channelId = chat.getIntent().getStringExtra("channelID");
        driver.idleUntil("the header", () -> AppDriver.texts(chat).containsAll(List.of("Sam Rivera", "1 follower")));
        assertEquals("online", driver.backend.find("users", "id", "u1").get("_lastSeen").getAsString());
        send(chat, "   ");
        assertEquals(List.of(), chat(chat));
        send(chat, "Hi Sam");
        Conversation sam = other("u2", channelId);
        driver.idleUntil("the text to arrive", () -> read(sam).contains("u1: Hi Sam"));

        sam.sendMessage(Message.options().withBody("Hello Alex").withAttributes(new Attributes("text")), new CallbackListener<Message>() {
            @Override
            public void onSuccess(Message m) {
            }
        });
        sam.sendMessage(Message.options().withMedia(new ByteArrayInputStream(jpeg()), "image/jpeg").withMediaFileName("sam.jpg"), new CallbackListener<Message>() {
            @Override
            public void onSuccess(Message m) {
            }
        });
        driver.idleUntil("Sam's messages", () -> chat(chat).equals(List.of("me: Hi Sam", "them: Hello Alex", "them: image")));

        // A text sent while Sam's next image is still loading: the image is saved under its own name.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((EditText) chat.findViewById(R.id.chatText)).setText("Nice");
        wait(1100);
        sam.sendMessage(Message.options().withMedia(new ByteArrayInputStream(jpeg()), "image/jpeg").withMediaFileName("sam2.jpg"), m -> { });
        RecyclerView shown = chat.findViewById(R.id.chatDisplay);
        // One task at a time, until the image's row is bound and its load begun, not yet ended.
        for (int i = 0; i < 500 && (shown.getAdapter().getItemCount() < 4 || shown.findViewHolderForAdapterPosition(0) == null
                || !shown.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chatImageMessage).isShown()); i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        chat.findViewById(R.id.chatSend).performClick();
        driver.idleUntil("Sam's image saved", () -> new File(Environment.getExternalStorageDirectory(), "Asha/sam2.jpg").exists());
        driver.click(chat, R.id.chatCamera);
        File photo = new File(chat.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg());
        }
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        wait(3100);
        driver.idleUntil("the photo to arrive", () -> read(sam).size() == 6);
        assertEquals(List.of("u1: Hi Sam", "u2: Hello Alex", "u2: image/jpeg", "u2: image/jpeg", "u1: Nice", "u1: image/jpeg"), read(sam));
        assertEquals(List.of("me: Hi Sam", "them: Hello Alex", "them: image", "them: image", "me: Nice", "me: image"), chat(chat));

        // Back in the list: the new conversation with Sam comes first.
        driver.click(chat, R.id.chatBack);
        home.pause().resume();
        RecyclerView list = home.get().findViewById(R.id.chatListRecycleView);
        driver.idleUntil("the new conversation in the list", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(row(list, 0).contains("Sam Rivera"));
        assertTrue(row(list, 1).contains("Kim Lee"));
    }

    @Test
    public void scrollingToTheTopLoadsTheOlderPage() {
        messages("+15551234567", "Kim Lee");
        Conversation kim = other("u3", "ch1");
        int before = read(kim).size();
        for (int i = 1; i <= 25; i++)
            kim.sendMessage(Message.options().withBody("k" + i).withAttributes(new Attributes("text")), m -> { });
        driver.idleUntil("Kim's texts", () -> read(kim).size() == before + 25);
        tap(home.get(), R.id.chatListRecycleView, "Kim Lee");
        Activity chat = driver.next();
        RecyclerView shown = chat.findViewById(R.id.chatDisplay);
        driver.idleUntil("the last page", () -> shown.getAdapter().getItemCount() == 20 && ((android.view.ViewGroup) chat.findViewById(R.id.scrollChat)).getScrollY() > 0);
        chat.findViewById(R.id.scrollChat).scrollTo(0, 0);
        driver.idleUntil("the older page", () -> shown.getAdapter().getItemCount() == before + 25);
        wait(100);
        assertEquals("them: k1", chat(chat).get(before));
        assertEquals("them: k25", chat(chat).get(before + 24));
    }

    @Test
    public void blockingStopsSendingUntilTheBlockerLiftsIt() {
        messages("+15551234567", "Kim Lee");
        tap(home.get(), R.id.chatListRecycleView, "Kim Lee");
        Activity chat = driver.next();
        driver.click(chat, R.id.Id_chatMore);
        TextView block = ShadowDialog.getLatestDialog().findViewById(R.id.txtTurnOff);
        assertEquals("Block user", block.getText().toString());
        block.performClick();
        driver.idleUntil("the block", () -> driver.backend.find("channels", "channelId", "ch1").has("_blockedBy"));
        assertTrue(chat.findViewById(R.id.layoutBlock).isShown());
        driver.click(chat, R.id.Id_chatMore);
        assertEquals("Unblock user", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTurnOff)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        Conversation kim = other("u3", "ch1");
        int before = read(kim).size();
        send(chat, "Hi Kim");
        assertEquals("User Blocked", ShadowToast.getTextOfLatestToast());
        wait(3100);
        assertEquals(before, read(kim).size());

        // Opened again from the list, the blocker can lift the block.
        chat.finish();
        home.pause().resume();
        driver.idle();
        tap(home.get(), R.id.chatListRecycleView, "Kim Lee");
        chat = driver.next();
        driver.click(chat, R.id.Id_chatMore);
        block = ShadowDialog.getLatestDialog().findViewById(R.id.txtTurnOff);
        assertEquals("Unblock user", block.getText().toString());
        block.performClick();
        driver.idleUntil("the unblock", () -> !driver.backend.find("channels", "channelId", "ch1").has("_blockedBy"));
        send(chat, "Hi Kim");
        driver.idleUntil("the text to arrive", () -> read(kim).size() == before + 1);
        assertEquals("u1: Hi Kim", read(kim).get(before));
    }

    @Test
    public void aUserBlockedByTheOtherCanNeitherSendNorLiftIt() {
        driver.backend.find("channels", "channelId", "ch1").addProperty("_blockedBy", "u1");
        messages("+15550001111", "Alex Green");
        tap(home.get(), R.id.chatListRecycleView, "Alex Green");
        Activity chat = driver.next();
        assertTrue(chat.findViewById(R.id.layoutBlock).isShown());
        driver.click(chat, R.id.Id_chatMore);
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.txtTurnOff).isShown());
        Conversation alex = other("u1", "ch1");
        int before = read(alex).size();
        send(chat, "Hi Alex");
        assertEquals("User Blocked", ShadowToast.getTextOfLatestToast());
        wait(3100);
        assertEquals(before, read(alex).size());
    }
}
