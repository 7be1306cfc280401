package com.peldavex.asha.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The settings tab: profile, photo upload, about, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SettingsSteps {
    @Test
    public void editsProfileAndPhotoShowsAboutAndLogsOut() throws Exception {
        Activity tab = openTab();
        driver.click(tab, R.id.IdSettingAboutAshaLyt);
        Activity about = driver.next();
        assertTrue(about.getIntent().getStringExtra("description").contains("local stores"));
        driver.click(tab, R.id.IdSettingShareAppLyt);
        answerPermission(tab, android.content.pm.PackageManager.PERMISSION_DENIED); // no contacts: the share sheet
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(driver.app).getNextStartedActivity().getAction());

        driver.click(tab, R.id.IdSettingUserSettingsLyt);
        Activity settings = driver.next();
        driver.click(settings, R.id.IdUserSettingEditLyt);
        Intent edit = shadowOf(settings).getNextStartedActivityForResult().intent;
        Activity profile = driver.start(edit);
        assertEquals("Alex", ((EditText) profile.findViewById(R.id.IdEditProfileFirstName)).getText().toString());
        type(profile, R.id.IdEditProfileFirstName, "Alexa");
        type(profile, R.id.IdEditProfileZipCode, "94105");
        driver.click(profile, R.id.IdEditProfileImage);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(picker.getListView()).performItemClick(0);
        driver.idle();
        File photo = new File(driver.app.getCacheDir(), "me.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        driver.click(profile, R.id.IdEditProfileSave);
        driver.idleUntil("the profile to save", profile::isFinishing);
        var user = driver.backend.find("users", "id", "u1");
        assertEquals("94105", user.get("zipCode").getAsString());
        assertTrue(user.get("image").getAsString().endsWith("me.png"));
        assertEquals("[1, 2, 3]", java.util.Arrays.toString(new java.net.URL(user.get("image").getAsString()).openStream().readAllBytes())); // the photo comes back
        // the home refreshes the user detail; the tab shows the new name when it shows again
        driver.idleUntil("the new detail", () -> new SaveSharedPrefernce(driver.app).getSavedSharedPrefenceString("user_detail").contains("Alexa"));
        home.pause().resume();
        assertTrue(AppDriver.texts(tab).contains("Alexa Green"));

        driver.click(tab, R.id.IdSettingLogOutLyt);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.idle();
        assertNull(new SaveSharedPrefernce(driver.app).getSavedSharedPrefenceString("userId"));
    }

    @Test
    public void aFirstNameEndingInASpaceShowsItsInitial() {
        driver.backend.find("users", "id", "u1").addProperty("firstName", "Alex ");
        driver.backend.find("users", "id", "u1").addProperty("image", "");
        Activity tab = openTab("A");
        assertTrue(tab.findViewById(R.id.IdSettingProfileInitial).isShown());
    }

    @Test
    public void emptyNameIsRefused() {
        Activity profile = userSetting(R.id.IdUserSettingEditLyt);
        type(profile, R.id.IdEditProfileLastName, "");
        driver.click(profile, R.id.IdEditProfileSave);
        assertEquals("Please enter your first and last name", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
    }
}
