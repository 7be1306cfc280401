package com.peldavex.asha.payment;

import static com.peldavex.asha.payment.PaymentMethodsTest.count;
import static com.peldavex.asha.payment.PaymentMethodsTest.fromSettings;
import static com.peldavex.asha.payment.PaymentMethodsTest.sheetClick;
import static com.peldavex.asha.Search.SearchTest.settle;
import static com.peldavex.asha.Search.SearchTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Payout settings, withdraw, bank accounts and personal info from the Settings tab. */
@RunWith(RobolectricTestRunner.class)
public class PayoutsTest {
    private final AppDriver driver = new AppDriver();

    /** The top screen finishes with its result, which goes to the screen below. */
    private void returnTo(Activity under, Activity top) {
        ShadowActivity s = shadowOf(top);
        assertTrue(top.isFinishing());
        shadowOf(under).receiveResult(top.getIntent(), s.getResultCode(), s.getResultIntent());
        driver.idle();
    }

    /** The backend's page the app opened in its WebView, submitted as its form would be. */
    private void submitPage(String page, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(driver.backend.baseUrl() + page).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, http.getResponseCode());
    }

    private JsonObject account(String id) {
        return driver.backend.find("paymentMethods", "id", id);
    }

    @Test
    public void verifiedUserChangesWithdrawAndManagesBankAccounts() throws Exception {
        Activity payout = fromSettings(driver, "+15557654321", R.id.IdSettingPayoutMethosLyt);
        driver.idleUntil("the balances", () -> AppDriver.texts(payout).containsAll(List.of("120.5", "150.75", "Weekly")));

        driver.click(payout, R.id.Idlyt_withdraw);
        Activity withdraw = driver.next();
        assertEquals("Monday", ((Spinner) withdraw.findViewById(R.id.spinner_days)).getSelectedItem());
        driver.click(withdraw, R.id.IdMonthlyWithDrawBtn);
        ((Spinner) withdraw.findViewById(R.id.spinner_days)).setSelection(14);
        driver.click(withdraw, R.id.IdSaveWithdrawBtn);
        driver.idleUntil("the saved setting", () -> withdraw.isFinishing());
        JsonObject setting = driver.backend.find("payouts", "_userId", "u2");
        assertEquals(List.of("monthly", "15"), List.of(setting.get("withdraw").getAsString(), setting.get("day").getAsString()));
        returnTo(payout, withdraw);
        driver.idleUntil("the new setting", () -> AppDriver.texts(payout).contains("Monthly"));

        driver.click(payout, R.id.Idlyt_BankAcc);
        Activity banks = driver.next();
        driver.idleUntil("the setup dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView setUp = ShadowDialog.getLatestDialog().findViewById(R.id.IdBtnSetUp);
        assertEquals("Set up now", setUp.getText().toString());
        setUp.performClick();
        driver.idleUntil("the add page", () -> driver.calls().contains("app/bank/add/initiate"));
        submitPage("payout/acct_u2", "accountHolderName=Sam+Rivera&accountNumber=000123456789");
        driver.idleUntil("the three accounts", () -> banks.findViewById(R.id.IdBankAccListRcyV).isShown() && count(banks, R.id.IdBankAccListRcyV) == 3);
        assertTrue(AppDriver.texts(banks).containsAll(List.of("verified", "IBAN **** 6789", "pending", "IBAN **** 1116", "IBAN **** 6789", "Default")));

        tap(driver, banks.findViewById(R.id.IdBankAccListRcyV), 1, R.id.IdPaymentMethodsDefaultCardMoreIcon);
        sheetClick(driver, banks, R.id.txtDefault);
        driver.idleUntil("the new default", () -> account("b2").get("default").getAsInt() == 1);
        settle();
        tap(driver, banks.findViewById(R.id.IdBankAccListRcyV), 1, R.id.IdPaymentMethodsDefaultCardMoreIcon);
        sheetClick(driver, banks, R.id.txtRemove);
        driver.idleUntil("the refusal", () -> "The default account can't be removed".equals(ShadowToast.getTextOfLatestToast()));
        tap(driver, banks.findViewById(R.id.IdBankAccListRcyV), 0, R.id.IdPaymentMethodsDefaultCardMoreIcon);
        sheetClick(driver, banks, R.id.txtRemove);
        driver.idleUntil("the removal", () -> count(banks, R.id.IdBankAccListRcyV) == 2);
        assertTrue(account("b1") == null);
    }

    @Test
    public void newUserAddsABankAccountAndVerifiesPersonalInfo() throws Exception {
        Activity payout = fromSettings(driver, "+15551234567", R.id.IdSettingPayoutMethosLyt);
        Activity banks = driver.next();
        driver.idleUntil("no accounts", () -> driver.calls().stream().filter("app/payment-methods/list"::equals).count() == 2 && banks.findViewById(R.id.IdEmptyBnkTV).isShown());
        assertEquals(driver.backend.find("payouts", "_userId", "u1").get("stripeAccountId").getAsString(), "acct_u1");
        driver.click(banks, R.id.IdAddBankAcBtn);
        driver.idleUntil("the add page", () -> driver.calls().contains("app/bank/add/initiate"));
        submitPage("payout/acct_u1", "accountHolderName=Alex+Green&accountNumber=000987654321");
        driver.idleUntil("the account", () -> banks.findViewById(R.id.IdBankAccListRcyV).isShown() && count(banks, R.id.IdBankAccListRcyV) == 1);
        assertTrue(AppDriver.texts(banks).containsAll(List.of("pending", "IBAN **** 4321", "Alex Green", "Default")));
        driver.click(banks, R.id.IdBankAccoutnsBackIcon);
        returnTo(payout, banks);

        driver.click(payout, R.id.Idlyt_PersonInfo);
        Activity info = driver.next();
        driver.idleUntil("the details", () -> AppDriver.texts(info).containsAll(List.of("Unverified", "+15551234567")));
        TextView link = info.findViewById(R.id.IdInfoWebViewLinkTv);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        driver.idleUntil("the account link", () -> driver.calls().contains("app/account/link"));
        submitPage("account/acct_u1", "");
        driver.idleUntil("verified", () -> AppDriver.texts(info).contains("Verified") && !AppDriver.texts(info).contains("Unverified"));
    }

    /** The bank accounts screen, once destroyed, leaves no receiver of its reload broadcast. */
    @Test
    public void destroyedBankAccountsScreenLeavesNoReceiver() {
        driver.logIn("+15551234567");
        ActivityController<BankAccounts> banks = Robolectric.buildActivity(BankAccounts.class).setup();
        driver.idleUntil("the setup dialog", () -> ShadowDialog.getLatestDialog() != null);
        banks.pause().stop().destroy();
        assertTrue(shadowOf(driver.app).getReceiversForIntent(new Intent(banks.get().BROADCAST_BANKACCOUNT_ADDED)).isEmpty());
    }
}
