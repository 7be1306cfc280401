package com.peldavex.asha.dealsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonObject;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.BottomSheetTimePicker;
import com.peldavex.asha.BaseFragment.NotificationBottomsheet;
import com.peldavex.asha.chat.bottomSheet.TransactionBottomSheet;
import com.peldavex.asha.chat.callBackInterface.TransactionCallBacks;
import com.peldavex.asha.dealsFragments.bottomsheets.BottomSheetFragment;
import com.peldavex.asha.dealsFragments.bottomsheets.BottomSheetFragment1;
import com.peldavex.asha.dealsFragments.bottomsheets.BottomSheetFragment2;
import com.peldavex.asha.padPeopleSearch.commentlayout;
import com.peldavex.asha.payment.paymentBottomSheet;
import com.twilio.conversations.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Like, share and favourite a pad from the feed; mute, report and remove it through the sheets. */
@RunWith(RobolectricTestRunner.class)
public class PadActionsTest {
    private Home h;

    private JsonObject pad(String id) {
        return h.driver.backend.find("pads", "id", id);
    }

    /** The sheet of this type that shows now. */
    private View sheet(Class<? extends Fragment> type) {
        h.driver.idle();
        Fragment shown = null;
        for (Fragment f : h.home.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) shown = f;
        return shown.requireView();
    }

    /** Taps the open sheet's mute row; waits until the backend holds the mute and the sheet has taken its answer. */
    private void mute(String padId) {
        View more = sheet(BottomSheetFragment.class);
        TextView label = more.findViewById(R.id.Id_txt_mute_notification);
        more.findViewById(R.id.lty_mute_notificaion).performClick();
        h.driver.idleUntil("the mute", () -> pad(padId).getAsJsonArray("_muted").size() == 1 && label.getText().toString().startsWith("UnMute"));
    }

    @Test
    public void likeShareAndFavouriteReachTheBackend() {
        h = new Home("+15557654321");
        View row = h.row(h.tab(1), 0); // Taco Tuesday
        h.click(row, R.id.Id_like_img_list);
        h.driver.idleUntil("the like", () -> pad("p6").getAsJsonArray("_likes").size() == 1);
        assertEquals("1", ((TextView) h.row(h.tab(1), 0).findViewById(R.id.Id_like_img_list)).getText().toString());
        h.click(h.row(h.tab(1), 0), R.id.Id_like_img_list);
        h.driver.idleUntil("the unlike", () -> pad("p6").getAsJsonArray("_likes").size() == 0);

        h.wait(1100);
        h.click(h.row(h.tab(1), 0), R.id.Id_share_img_list);
        h.driver.idleUntil("the share", () -> pad("p6").get("shareCount").getAsInt() == 1);
        assertEquals("https://pads.example/p6", shadowOf(h.home).getNextStartedActivity().<android.content.Intent>getParcelableExtra("android.intent.extra.INTENT").getStringExtra("android.intent.extra.TEXT"));

        h.click(h.row(h.tab(1), 0), R.id.Id_pad_imgAddFav);
        h.driver.idleUntil("the favourite", () -> h.driver.backend.table("favourites").size() == 1);
        assertEquals("p6", h.driver.backend.table("favourites").get(0).getAsJsonObject().get("favId").getAsString());
        h.click(h.row(h.tab(1), 0), R.id.Id_pad_imgAddFav);
        h.driver.idleUntil("the favourite removed", () -> h.driver.backend.table("favourites").size() == 0);
    }

    /** A pad whose likes count is missing is liked from nought. */
    @Test
    public void likingAPadWithoutACountShowsOne() {
        h = new Home("+15557654321");
        RecyclerView deals = h.tab(1);
        ((FeedAllRecycAdapter) deals.getAdapter()).objPadList.get(0).setLikesCount(null); // Taco Tuesday
        h.click(h.row(deals, 0), R.id.Id_like_img_list);
        h.driver.idleUntil("the like", () -> pad("p6").getAsJsonArray("_likes").size() == 1);
        assertEquals("1", ((TextView) h.row(deals, 0).findViewById(R.id.Id_like_img_list)).getText().toString());
    }

    @Test
    public void reportedPadsAndStoresLeaveTheFeed() {
        h = new Home("+15557654321");
        RecyclerView deals = h.tab(1);
        h.click(h.row(deals, 1), R.id.Id_pad_img_more); // Two coffees for one
        sheet(BottomSheetFragment.class).findViewById(R.id.Id_hide_post).performClick();
        View report = sheet(BottomSheetFragment1.class);
        report.findViewById(R.id.Id_btn_send).performClick();
        assertEquals("Please select a problem to report", ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.Id_txt_spam).performClick();
        report.findViewById(R.id.Id_btn_send).performClick();
        h.driver.idleUntil("p1 gone", () -> deals.getAdapter().getItemCount() == 1);
        JsonObject sent = h.driver.backend.table("reports").get(0).getAsJsonObject();
        assertEquals("p1 spam", sent.get("recordId").getAsString() + " " + sent.get("problemType").getAsString());

        h.click(h.row(deals, 0), R.id.Id_pad_img_more); // Taco Tuesday of Mission Tacos
        sheet(BottomSheetFragment.class).findViewById(R.id.Id_not_interested).performClick();
        h.driver.idleUntil("Mission Tacos gone", () -> AppDriver.texts(h.home).contains("No deals yet"));
        assertEquals(0, deals.getAdapter().getItemCount());
    }

    @Test
    public void ownerMutesAndRemovesTheirPost() {
        h = new Home("+15551234567");
        RecyclerView all = h.tab(0);
        h.click(h.row(all, 2), R.id.Id_pad_img_more); // Alex Green's own post
        View more = sheet(BottomSheetFragment.class);
        assertEquals("Mute notifications from this post", ((TextView) more.findViewById(R.id.Id_txt_mute_notification)).getText().toString());
        mute("p4");
        h.click(h.row(all, 2), R.id.Id_pad_img_more);
        assertEquals("Unmute notifications from this post", ((TextView) sheet(BottomSheetFragment.class).findViewById(R.id.Id_txt_mute_notification)).getText().toString());

        h.click(h.row(all, 2), R.id.Id_pad_img_more);
        sheet(BottomSheetFragment.class).findViewById(R.id.Id_delete_pad).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        h.driver.idleUntil("the removal", () -> pad("p4") == null && all.getAdapter().getItemCount() == 5);
        assertEquals("Sam Rivera", ((TextView) h.row(all, 0).findViewById(R.id.Id_pad_Description)).getText().toString());
        assertEquals("Mission Tacos", ((TextView) h.row(all, 2).findViewById(R.id.Id_pad_Description)).getText().toString());
    }

    @Test
    public void ownerMutesInTheDealsAndSocialTabsAndMutesAndRemovesInTheForSaleTab() {
        h = new Home("+15551234567");
        RecyclerView deals = h.tab(1);
        h.click(h.row(deals, 1), R.id.Id_pad_img_more); // Harbor Cafe's deal, after Taco Tuesday
        mute("p1");
        h.click(h.row(deals, 1), R.id.Id_pad_img_more);
        assertEquals("Unmute notifications from this post", ((TextView) sheet(BottomSheetFragment.class).findViewById(R.id.Id_txt_mute_notification)).getText().toString());

        RecyclerView social = h.tab(4);
        h.click(h.row(social, 1), R.id.Id_pad_img_more); // Alex Green's post, after Sam Rivera's
        mute("p4");
        h.click(h.row(social, 1), R.id.Id_pad_img_more);
        assertEquals("Unmute notifications from this post", ((TextView) sheet(BottomSheetFragment.class).findViewById(R.id.Id_txt_mute_notification)).getText().toString());

        RecyclerView forSale = h.tab(5);
        h.click(h.row(forSale, 0), R.id.Id_pad_img_more); // Alex Green's putter
        mute("p5");
        h.click(h.row(forSale, 0), R.id.Id_pad_img_more);
        sheet(BottomSheetFragment.class).findViewById(R.id.Id_delete_pad).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        h.driver.idleUntil("the removal", () -> pad("p5") == null && forSale.getAdapter().getItemCount() == 0);
    }

    /** Sheets open while the screen turns: Android re-creates them without their pad and callbacks, and they close. */
    @Test
    public void sheetsOpenWhileTheScreenTurnsClose() {
        h = new Home("+15557654321");
        RecyclerView deals = h.tab(1);
        h.click(h.row(deals, 1), R.id.Id_pad_img_more);
        sheet(BottomSheetFragment.class).findViewById(R.id.Id_hide_post).performClick();
        sheet(BottomSheetFragment1.class).findViewById(R.id.Id_txt_something).performClick();
        sheet(BottomSheetFragment2.class);
        h.click(h.row(deals, 0), R.id.Id_pad_img_more);
        FragmentManager fm = h.home.getSupportFragmentManager();
        new NotificationBottomsheet(tag -> { }, "pad", false, 1, true).show(fm, null);
        new paymentBottomSheet(tag -> { }).show(fm, null);
        new BottomSheetTimePicker(h.home, (hour, min, from) -> { }, "startTime").show(fm, null);
        new TransactionBottomSheet(h.home, "recevieMoney", new TransactionCallBacks() {
            public void sendOrRequestedMoney(String money, String type) { }
            public void showRequestedMoneyBottomSheet(String reqMoney, String requesterName, Message element, int position, String messageBody) { }
            public void sendOrRequestMoney(String amt, String transType, String defaultReceivePmId, String money_receiverId) { }
        }, "", "").show(fm, null);
        new commentlayout(text -> { }, h.home).show(fm, null);
        h.driver.idle();
        assertEquals(8, fm.getFragments().stream().filter(f -> f instanceof DialogFragment).count());

        h.home.recreate();
        h.driver.idle();
        FragmentActivity turned = (FragmentActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .filter(a -> a.getClass() == h.home.getClass() && a != h.home).findFirst().get();
        assertTrue(turned.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment));
    }
}
