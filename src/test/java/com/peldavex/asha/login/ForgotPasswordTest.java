package com.peldavex.asha.login;

import static com.peldavex.asha.login.LoginSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password, from the e-mail log-in screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void sendsTheResetForAKnownEmailOnly() {
        driver.click(phoneScreen(driver, R.id.txt_email_login), R.id.txt_forgot_pwd);
        Activity forgot = driver.next();
        type(forgot, R.id.edit_txt_email_forgot, "kim@");
        driver.click(forgot, R.id.send_mail_forgot);
        assertEquals("Please, enter valid email id", toast());
        type(forgot, R.id.edit_txt_email_forgot, "nobody@example.com");
        driver.click(forgot, R.id.send_mail_forgot);
        driver.idleUntil("the refusal", () -> "No account found with this email".equals(toast()));
        type(forgot, R.id.edit_txt_email_forgot, "kim@example.com");
        driver.click(forgot, R.id.send_mail_forgot);
        driver.idleUntil("the screen to close", forgot::isFinishing);
        assertEquals("We have sent you an email, please, check your inbox", toast());
        assertEquals("kim@example.com", driver.backend.table("passwordResets").get(0).getAsJsonObject().get("email").getAsString());
        assertEquals(1, driver.backend.table("passwordResets").size());
    }
}
