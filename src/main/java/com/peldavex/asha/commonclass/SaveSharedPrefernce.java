package com.peldavex.asha.commonclass;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's values in the default shared preferences, the same file that
 * ApplicationCallback reads "firstTime" from. A missing string reads as null and a missing
 * boolean as false.
 */
public class SaveSharedPrefernce {
    private final SharedPreferences preferences;

    public SaveSharedPrefernce(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void saveAStringToSharedPrefernce(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getSavedSharedPrefenceString(String key) {
        return preferences.getString(key, null);
    }

    public void saveABoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return preferences.getBoolean(key, false);
    }

    public void removeSharedPrefernceValue(String key) {
        preferences.edit().remove(key).apply();
    }
}
