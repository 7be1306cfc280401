package com.peldavex.asha.login;

import static com.peldavex.asha.login.LoginSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.permissions.AllowLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in to an existing account, by phone number or by e-mail and password. */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {
    private final AppDriver driver = new AppDriver();

    private String userId() {
        return new SaveSharedPrefernce(driver.app).getSavedSharedPrefenceString("userId");
    }

    @Test
    public void phoneLogInOfAnExistingAccount() {
        Activity phone = phoneScreen(driver, R.id.email_layout);
        assertTrue(AppDriver.texts(phone).contains("Login"));
        pickCountry(driver, phone, "united", "United States");
        code(driver, verify(driver, phone, "555 123 4567"), "123456");
        assertScreen(AllowLocation.class, started(driver));
        assertEquals("u1", userId());
        assertEquals(3, driver.backend.table("users").size());
    }

    @Test
    public void emailLogInRefusesAWrongPasswordThenLogsIn() {
        Activity email = phoneScreen(driver, R.id.txt_email_login);
        type(email, R.id.edit_txt_email, "sam@example");
        driver.click(email, R.id.log_in_view);
        assertEquals("Please, enter valid email id", toast());
        type(email, R.id.edit_txt_email, "sam@example.com");
        type(email, R.id.edit_txt_password, "secret123");
        driver.click(email, R.id.log_in_view);
        driver.idleUntil("the refusal", () -> "Incorrect password".equals(toast()));
        type(email, R.id.edit_txt_password, "secret456");
        driver.click(email, R.id.log_in_view);
        assertScreen(AllowLocation.class, started(driver));
        assertEquals("u2", userId());
        // The next start from the launcher opens the home, as for a user logged in by phone.
        driver.launch(null);
        assertScreen(FeedActivity.class, started(driver));
    }
}
