package com.peldavex.asha.login;

import static com.peldavex.asha.login.LoginSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.permissions.AllowLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign up with a phone number (country, number, SMS code), e-mail, password and names. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void newNumberSignsUpAndOnboardingOpens() {
        Activity phone = phoneScreen(driver, R.id.account_layout);
        assertTrue(pickCountry(driver, phone, "ind", "India").containsAll(java.util.List.of("India", "+91", "Indonesia", "+62")));
        assertEquals("+91", ((TextView) phone.findViewById(R.id.txt_base_phoneno)).getText().toString());
        code(driver, verify(driver, phone, "98765 43210"), "123456");
        Activity form = driver.next();
        type(form, R.id.edit_txt_email_new, "nina@example.com");
        type(form, R.id.edit_txt_password_new, "pass1234");
        type(form, R.id.edit_txt_conf_pwd, "pass1234");
        driver.click(form, R.id.next_view);
        driver.idleUntil("the names step", () -> form.findViewById(R.id.second_scn_layout).isShown());
        type(form, R.id.edit_txt_fname, "Nina");
        type(form, R.id.edit_txt_lname, "Park");
        type(form, R.id.edit_txt_zip, "94107");
        driver.click(form, R.id.sign_up_view);
        assertScreen(AllowLocation.class, started(driver));
        JsonObject user = driver.backend.find("users", "phoneNo", "+919876543210");
        assertEquals("Nina Park", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString());
        assertEquals(user.get("id").getAsString(), new SaveSharedPrefernce(driver.app).getSavedSharedPrefenceString("userId"));
    }

    @Test
    public void refusesEmptyAndBadNumberEmptyCodeAndTakenEmail() {
        Activity phone = phoneScreen(driver, R.id.account_layout);
        tap(driver, phone, R.id.btn_ac_next);
        assertEquals(phone.getString(R.string.emptyCountryCodeMessage), toast());
        pickCountry(driver, phone, "kingdom", "United Kingdom");
        Activity sms = verify(driver, phone, "12");
        assertEquals(phone.getString(R.string.invalidPhoneNo), toast());
        assertTrue(sms.isFinishing());
        sms = verify(driver, phone, "7911 123456");
        code(driver, sms, "");
        assertEquals(phone.getString(R.string.noCodeEntered), toast());
        code(driver, sms, "654321");
        driver.idleUntil("the refused code", () -> "The SMS verification code is invalid.".equals(toast()));
        code(driver, sms, "123456");
        Activity form = driver.next();
        type(form, R.id.edit_txt_email_new, "nina@example.com");
        type(form, R.id.edit_txt_password_new, "pass1234");
        type(form, R.id.edit_txt_conf_pwd, "pass4321");
        driver.click(form, R.id.next_view);
        assertEquals("Password and confirm password must be same.", toast());
        type(form, R.id.edit_txt_email_new, "alex@example.com");
        type(form, R.id.edit_txt_conf_pwd, "pass1234");
        driver.click(form, R.id.next_view);
        driver.idleUntil("the refusal", () -> "This email is already registered".equals(toast()));
        assertFalse(form.findViewById(R.id.second_scn_layout).isShown());
    }
}
