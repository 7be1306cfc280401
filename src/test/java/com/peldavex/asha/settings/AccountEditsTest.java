package com.peldavex.asha.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Edit profile's phone change with its SMS code, change password, edit address. */
@RunWith(RobolectricTestRunner.class)
public class AccountEditsTest extends SettingsSteps {

    /** Types old, new and confirm password and saves; answers the toast shown. */
    String changePassword(Activity screen, String old, String fresh, String confirm) {
        type(screen, R.id.edit_txt_password_old, old);
        type(screen, R.id.edit_txt_password_new, fresh);
        type(screen, R.id.edit_txt_conf_pwd, confirm);
        ShadowToast.reset();
        driver.click(screen, R.id.save_layout);
        driver.idleUntil("a message", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changesPasswordOnlyWithTheRightOldOne() {
        Activity screen = userSetting(R.id.IdUserSettingChangePasswordLyt);
        assertEquals("Password must have minimum 4 characters.", changePassword(screen, "secret123", "abc", "abc"));
        assertEquals("New password and confirm new password must be same.", changePassword(screen, "secret123", "newpass1", "newpass2"));
        assertEquals("Current password is incorrect", changePassword(screen, "wrong1", "newpass1", "newpass1"));
        assertFalse(screen.isFinishing());
        assertEquals("password changed successfully", changePassword(screen, "secret123", "newpass1", "newpass1"));
        assertTrue(screen.isFinishing());
        assertFalse(driver.backend.find("users", "id", "u1").get("_passwordHash").getAsString().isEmpty());
        // the new password is now the old one
        Activity again = driver.start(screen.getIntent());
        assertEquals("password changed successfully", changePassword(again, "newpass1", "secret9", "secret9"));
    }

    @Test
    public void changesPhoneWithTheSmsCodeThenLogsOut() {
        Activity profile = userSetting(R.id.IdUserSettingEditLyt);
        type(profile, R.id.IdEditProfilePhoneExt, "+1");
        type(profile, R.id.IdEditProfilePhone, "5559998888");
        driver.click(profile, R.id.IdEditProfileSave);
        Activity verify = driver.next();
        driver.click(verify, R.id.save_btn_layout);
        assertEquals(verify.getString(R.string.noCodeEntered), ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.txt_vcode1, R.id.txt_vcode2, R.id.txt_vcode3, R.id.txt_vcode4, R.id.txt_vcode5, R.id.txt_vcode6};
        for (int i = 0; i < 6; i++) type(verify, fields[i], String.valueOf(i + 1));
        driver.click(verify, R.id.save_btn_layout);
        driver.idleUntil("the log-out", () -> new SaveSharedPrefernce(driver.app).getSavedSharedPrefenceString("userId") == null);
        assertEquals("+15559998888", driver.backend.find("users", "id", "u1").get("phoneNo").getAsString());
    }

    @Test
    public void editsAddressAndShowsItWhenReopened() {
        Activity address = userSetting(R.id.IdUserSettingEditAddress);
        assertEquals("12 Pine St", ((EditText) address.findViewById(R.id.Address1_Edittext)).getText().toString());
        type(address, R.id.Address2_Edittext, "");
        driver.click(address, R.id.SaveButton);
        assertEquals("Please enter the address", ShadowToast.getTextOfLatestToast());
        type(address, R.id.Address1_Edittext, "9 Elm St");
        type(address, R.id.Address2_Edittext, "Unit 4");
        type(address, R.id.City_Edittext, "Oakland");
        type(address, R.id.Pincode_Edittext, "94607");
        driver.click(address, R.id.SaveButton);
        driver.idleUntil("the address to save", address::isFinishing);
        assertEquals("Oakland", driver.backend.find("users", "id", "u1").getAsJsonObject("address").get("city").getAsString());
        Activity again = driver.start(address.getIntent());
        driver.idleUntil("the saved address", () -> ((EditText) again.findViewById(R.id.City_Edittext)).getText().toString().equals("Oakland"));
        assertEquals("Unit 4", ((EditText) again.findViewById(R.id.Address2_Edittext)).getText().toString());
        assertEquals("94607", ((EditText) again.findViewById(R.id.Pincode_Edittext)).getText().toString());
    }
}
