package com.peldavex.asha.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import java.time.Duration;
import java.util.List;

import org.robolectric.shadows.ShadowToast;

/** The user's steps through the log-in screens, shared by this area's tests. */
public final class LoginSteps {
    private LoginSteps() {
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap after a pause, as the screens ignore taps that follow each other within a second. */
    public static void tap(AppDriver driver, Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        driver.click(activity, id);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen of the app it starts (passing over system dialogs), without starting it. */
    public static Intent started(AppDriver driver) {
        Intent[] next = new Intent[1];
        driver.idleUntil("an activity to start", () -> (next[0] = shadowOf(driver.app).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return next[0];
    }

    /** From the launcher to the login screen, then to the screen its given entry opens (phone or e-mail). */
    public static Activity phoneScreen(AppDriver driver, int entry) {
        driver.launch(null);
        Activity main = driver.next();
        driver.click(main, entry);
        return driver.next();
    }

    /** Picks a country in the list the dialling code opens, after a search; returns the names it showed. */
    public static List<String> pickCountry(AppDriver driver, Activity phone, String search, String country) {
        driver.click(phone, R.id.txt_base_phoneno);
        Intent request = started(driver);
        Activity list = driver.start(request);
        type(list, R.id.Id_Edt_selectCountry, search);
        driver.idle();
        List<String> shown = AppDriver.texts(list);
        RecyclerView rows = list.findViewById(R.id.countryrecycle);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i).findViewById(R.id.txtCountryName)).getText().toString().equals(country))
                row = rows.getChildAt(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row.performClick();
        shadowOf(phone).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return shown;
    }

    /** Enters the number and taps next; returns the SMS screen that opens. */
    public static Activity verify(AppDriver driver, Activity phone, String number) {
        type(phone, R.id.etv_ac_phoneno, number);
        tap(driver, phone, R.id.btn_ac_next);
        return driver.next();
    }

    /** Types the SMS code, a digit a field, and taps verify. */
    public static void code(AppDriver driver, Activity sms, String code) {
        int[] fields = {R.id.txt_vcode1, R.id.txt_vcode2, R.id.txt_vcode3, R.id.txt_vcode4, R.id.txt_vcode5, R.id.txt_vcode6};
        for (int i = 0; i < code.length(); i++) type(sms, fields[i], code.substring(i, i + 1));
        driver.click(sms, R.id.btn_smsVerication);
    }

    public static void assertScreen(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }
}
