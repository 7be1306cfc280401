package com.peldavex.asha.login;

import static com.peldavex.asha.login.LoginSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;

import com.google.gson.JsonObject;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.permissions.WelcomeHeadshop;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Social log-in through the sign-in stand-ins and the backend's sign-up-or-log-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialLogInTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void twitterSignsUpThenLogsInTheSameAccount() {
        for (int time = 0; time < 2; time++) {
            driver.launch(null);
            Activity main = driver.next();
            driver.click(main, R.id.twitter_layout);
            assertScreen(WelcomeHeadshop.class, started(driver));
            new SaveSharedPrefernce(driver.app).removeSharedPrefernceValue("userId");
        }
        JsonObject user = driver.backend.find("users", "_uid", "twitter.com:user");
        assertEquals("u4", user.get("id").getAsString());
        assertEquals(4, driver.backend.table("users").size());
    }

    /** Facebook's own login screen needs its servers: here it answers as for a user who logs in. */
    private static Intent facebookAnswer(Intent request, String token) throws Exception {
        Parcelable asked = request.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", asked.getClass(), AccessToken.class);
        result.setAccessible(true);
        AccessToken granted = new AccessToken(token, FacebookSdk.getApplicationId(), "fb-" + token,
                List.of("email", "public_profile"), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, asked, granted));
    }

    @Test
    public void facebookButtonSignsUpThroughFacebookLogin() throws Exception {
        driver.launch(null);
        Activity main = driver.next();
        driver.click(main, R.id.facebook_layout);
        Intent login = started(driver);
        assertScreen(FacebookActivity.class, login);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, facebookAnswer(login, "token42"));
        assertScreen(WelcomeHeadshop.class, started(driver));
        assertEquals("facebook.com user", driver.backend.find("users", "_uid", "facebook.com:token42").get("firstName").getAsString());
    }
}
