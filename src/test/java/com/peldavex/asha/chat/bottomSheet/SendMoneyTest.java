package com.peldavex.asha.chat.bottomSheet;

import static com.peldavex.asha.Search.SearchTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import com.twilio.conversations.Attributes;
import com.twilio.conversations.CallbackListener;
import com.twilio.conversations.Conversation;
import com.twilio.conversations.ConversationsClient;
import com.twilio.conversations.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Money sent from a chat, with the transaction sheet's amount and card. */
@RunWith(RobolectricTestRunner.class)
public class SendMoneyTest {
    private final AppDriver driver = new AppDriver();

    /** From the launcher, logged in, Messages, new message, the person found: their chat. */
    private Activity chatWith(String phone, String name) {
        driver.logIn(phone);
        // The install registered its device (the splash stores its id) before the user logged in.
        new SaveSharedPrefernce(driver.app).saveAStringToSharedPrefernce("device_id", AppDriver.DEVICE_ID);
        driver.launch(null);
        Activity home = driver.follow("com.peldavex.asha.baseActivity.FeedActivity");
        driver.click(home, R.id.navigation_notify);
        ((ViewPager) home.findViewById(R.id.objNotificationViewPager)).setCurrentItem(1);
        settle();
        driver.click(home, R.id.btnNewMessage);
        Activity search = driver.next();
        RecyclerView users = search.findViewById(R.id.displayUser);
        driver.idleUntil("the users", () -> AppDriver.texts(search).contains(name));
        settle();
        for (int i = 0; i < users.getChildCount(); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            users.getChildAt(i).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) users.getChildAt(i).performClick();
        }
        Activity chat = driver.next();
        driver.idleUntil("the receiver's account", () -> driver.calls().contains("app/user/stripe/detail"));
        settle();
        return chat;
    }

    private TransactionBottomSheet sheet(Activity chat) {
        driver.idleUntil("the sheet", () -> ((AppCompatActivity) chat).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TransactionBottomSheet && f.isResumed()));
        for (Fragment f : ((AppCompatActivity) chat).getSupportFragmentManager().getFragments())
            if (f instanceof TransactionBottomSheet) return (TransactionBottomSheet) f;
        return null;
    }

    /**
     * Waits for app/payment/send/initiate to hold the transfer, without running the app's looper:
     * its answer ("requires_action") hands the payment to Stripe's confirmation, where billing
     * begins.
     */
    private void transferInitiated() {
        long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
        while (driver.backend.table("transactions").size() == 0) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no transfer; backend calls: " + driver.calls());
            Thread.yield();
        }
    }

    @Test
    public void sendsMoneyWithTheDefaultCardUpToStripe() {
        Activity chat = chatWith("+15551234567", "Sam Rivera");
        driver.click(chat, R.id.btnSendMoney);
        TransactionBottomSheet sheet = sheet(chat);
        View v = sheet.getView();
        assertEquals("Visa****4242(04/27)", ((TextView) v.findViewById(R.id.IdReqMoneySendingCardValueTv)).getText().toString());
        EditText amount = v.findViewById(R.id.IdAmt_value_etv);
        for (String bad : new String[]{"", "5.50", "12.5"}) {
            amount.setText(bad);
            v.findViewById(R.id.btnSendMoney).performClick();
            assertEquals("Please enter valid amount", ShadowToast.getTextOfLatestToast());
        }
        amount.setText("25");
        v.findViewById(R.id.btnSendMoney).performClick();
        transferInitiated();
        JsonObject t = driver.backend.table("transactions").get(0).getAsJsonObject();
        assertEquals(List.of("u1", "u2", "userTouser", "25.00", "pm_card_u1_visa", "requires_action"), List.of(t.get("senderId").getAsString(),
                t.get("receiverId").getAsString(), t.get("receiverType").getAsString(), t.get("amount").getAsString(), t.get("payId").getAsString(), t.get("status").getAsString()));
        // Stripe's confirmation can't reach Stripe (billing: unpaid); its relay hands the failure back.
        Intent[] started = new Intent[1]; // the relay, past any other screen the app asked for meanwhile
        driver.idleUntil("Stripe's relay", () -> { Intent i = shadowOf(driver.app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals("com.stripe.android.view.PaymentRelayActivity")) started[0] = i;
            return started[0] != null; });
        Activity relay = driver.start(started[0]);
        shadowOf(chat).receiveResult(relay.getIntent(), shadowOf(relay).getResultCode(), shadowOf(relay).getResultIntent());
        driver.idleUntil("Stripe's answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("IOException during API request to Stripe"));
    }

    /** Sam, through the chat service's client API, sends Alex a message of the given type (a money request, a text) in their conversation. */
    private Message samSends(String channelId, String body, String type) {
        Message[] sent = new Message[1];
        ConversationsClient.create(driver.app, "u2", null, new CallbackListener<ConversationsClient>() {
            @Override
            public void onSuccess(ConversationsClient client) {
                client.getConversation(channelId, new CallbackListener<Conversation>() {
                    @Override
                    public void onSuccess(Conversation c) {
                        c.sendMessage(Message.options().withBody(body).withAttributes(new Attributes(type)), new CallbackListener<Message>() {
                            @Override
                            public void onSuccess(Message m) {
                                sent[0] = m;
                            }
                        });
                    }
                });
            }
        });
        driver.idleUntil("the message", () -> sent[0] != null);
        return sent[0];
    }

    @Test
    public void paysARequestWithACardPickedFromTheList() {
        Activity chat = chatWith("+15551234567", "Sam Rivera");
        Message request = samSends(chat.getIntent().getStringExtra("channelID"), "40.00", "money_request");
        RecyclerView list = chat.findViewById(R.id.chatDisplay);
        driver.idleUntil("the request bubble", () -> AppDriver.texts(chat).contains("$   Money Requested"));
        settle();
        View bubble = null;
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.IdMoneySentContLytOfReceiver).isShown()) bubble = list.getChildAt(i).findViewById(R.id.IdMoneySentContLytOfReceiver);
        bubble.performClick();
        driver.idleUntil("the sheet", () -> ((AppCompatActivity) chat).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MoneySendingBottomSheet && f.isResumed()));
        Fragment sheet = ((AppCompatActivity) chat).getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MoneySendingBottomSheet).findFirst().get();
        View v = sheet.getView();
        assertEquals("$ 40.00", ((TextView) v.findViewById(R.id.IdReqAmountTv)).getText().toString());
        // A text arriving while the request is open leaves the request as it was.
        samSends(chat.getIntent().getStringExtra("channelID"), "On my way", "text");
        driver.idleUntil("the text", () -> AppDriver.texts(chat).contains("On my way"));
        assertEquals("40.00", request.getMessageBody());
        v.findViewById(R.id.btnReqSendMoney).performClick();
        assertEquals("Please Select Payment Card", ShadowToast.getTextOfLatestToast());

        v.findViewById(R.id.IdReqMoneySendingCardValueTv).performClick();
        Activity cards = driver.next();
        RecyclerView rows = cards.findViewById(R.id.cardList);
        driver.idleUntil("the cards", () -> rows.getAdapter().getItemCount() == 2);
        settle();
        assertTrue(!rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.IdPaymentMethodsDefaultCardMoreIcon).isShown());
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.IdPaymentMethodsItemLyt1).performClick();
        assertTrue(cards.isFinishing());
        shadowOf(chat).receiveResult(cards.getIntent(), shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        driver.idle();
        assertEquals("mastercard**** **** **** 5454", ((TextView) v.findViewById(R.id.IdReqMoneySendingCardValueTv)).getText().toString());
        v.findViewById(R.id.btnReqSendMoney).performClick();
        transferInitiated();
        JsonObject t = driver.backend.table("transactions").get(0).getAsJsonObject();
        assertEquals(List.of("u2", "40.00", "pm_card_u1_mc"), List.of(t.get("receiverId").getAsString(), t.get("amount").getAsString(), t.get("payId").getAsString()));
    }

    @Test
    public void refusesAReceiverWithoutPayoutAccount() {
        Activity chat = chatWith("+15551234567", "Kim Lee");
        driver.click(chat, R.id.btnSendMoney);
        assertEquals("The receiver has no bank account yet", ShadowToast.getTextOfLatestToast());
        assertTrue(!driver.calls().contains("app/payment-methods/list"));
    }
}
