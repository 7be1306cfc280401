package com.peldavex.asha.payment;

import static com.peldavex.asha.Search.SearchTest.settle;
import static com.peldavex.asha.Search.SearchTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The cards of the Settings tab's payment methods: listed, made default, removed, added. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsTest {
    private final AppDriver driver = new AppDriver();

    /** From the launcher, logged in, Settings tab, then a row of it. */
    static Activity fromSettings(AppDriver driver, String phone, int row) {
        driver.logIn(phone);
        driver.launch(null);
        Activity home = driver.follow("com.peldavex.asha.baseActivity.FeedActivity");
        settle();
        driver.click(home, R.id.navigation_settings);
        settle();
        driver.click(home, row);
        return driver.next();
    }

    static int count(Activity screen, int list) {
        RecyclerView.Adapter<?> rows = ((RecyclerView) screen.findViewById(list)).getAdapter();
        return rows == null ? 0 : rows.getItemCount();
    }

    /** Clicks a view of the bottom sheet the screen shows. */
    static void sheetClick(AppDriver driver, Activity screen, int id) {
        settle();
        DialogFragment sheet = (DialogFragment) ((AppCompatActivity) screen).getSupportFragmentManager().getFragments().get(0);
        sheet.getDialog().findViewById(id).performClick();
        driver.idle();
    }

    private JsonObject card(String id) {
        return driver.backend.find("paymentMethods", "id", id);
    }

    @Test
    public void listsCardsMakesOneDefaultAndRemovesOne() {
        Activity cards = fromSettings(driver, "+15551234567", R.id.IdSettingPaymentsMethodsLyt);
        driver.idleUntil("the cards", () -> count(cards, R.id.cardList) == 2);
        List<String> texts = AppDriver.texts(cards);
        assertTrue(texts.containsAll(List.of("VISA **** **** **** 4242", "Expired on 04/27", "MASTERCARD **** **** **** 5454", "Expired on 11/28")));
        assertEquals(1, texts.stream().filter("Default"::equals).count());

        tap(driver, cards.findViewById(R.id.cardList), 1, R.id.IdPaymentMethodsDefaultCardMoreIcon);
        sheetClick(driver, cards, R.id.txtDefault);
        driver.idleUntil("the new default", () -> card("c2").get("default").getAsInt() == 1 && driver.calls().stream().filter("app/payment-methods/list"::equals).count() == 2);
        assertEquals(0, card("c1").get("default").getAsInt());

        tap(driver, cards.findViewById(R.id.cardList), 0, R.id.IdPaymentMethodsDefaultCardMoreIcon);
        sheetClick(driver, cards, R.id.txtRemove);
        driver.idleUntil("the removal", () -> count(cards, R.id.cardList) == 1);
        assertTrue(card("c1") == null && card("c2") != null);
        assertTrue(AppDriver.texts(cards).containsAll(List.of("MASTERCARD **** **** **** 5454", "Default")));
    }

    /** The add-card checks in their order; a complete card goes to Stripe, where billing begins. */
    @Test
    public void addCardRefusesIncompleteEntriesAndStopsAtStripe() {
        Activity cards = fromSettings(driver, "+15551234567", R.id.IdSettingPaymentsMethodsLyt);
        driver.click(cards, R.id.addCard);
        Activity add = driver.next();
        String[][] steps = {{"", "Please enter the card holder name"}, {"Alex Green", "Please enter a valid card number"},
                {"4242424242424242", "Please enter the card expiry date"}, {"12/2", "please enter the valid Expire Date"},
                {"12/28", "Please enter the CVV"}, {"123", null}};
        int[] fields = {0, R.id.edtxCardHolderName, R.id.edtxCardHolderNumber, R.id.edtxExpiry, R.id.edtxExpiry, R.id.edtxCVV};
        for (int i = 0; i < steps.length; i++) {
            if (fields[i] != 0) ((EditText) add.findViewById(fields[i])).setText(steps[i][0]);
            driver.click(add, R.id.saveCard);
            if (steps[i][1] != null) assertEquals(steps[i][1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("4242 4242 4242 4242", ((EditText) add.findViewById(R.id.edtxCardHolderNumber)).getText().toString());
        driver.idleUntil("Stripe's answer", () -> "Payment failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!add.isFinishing() && !driver.calls().contains("app/payment-methods/add"));
    }
}
