/*
 * Reads the user's details from the private preferences file named by PREFS_NAME; each getter
 * returns an empty string when its key was never stored.
 */
package com.ixvonia.walkingfarm4.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's details, as the sign-in stored them in the app's preferences.
 */
public class AppPreference {

    /**
     * StartScreen.open writes the same keys to this file name before opening the screen.
     */
    public static final String PREFS_NAME = "walkingfarm4";

    private final SharedPreferences preferences;

    public AppPreference(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getAddress() {
        return preferences.getString("address", "");
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public String getEmail() {
        return preferences.getString("email", "");
    }

    public String getApiKey() {
        return preferences.getString("apiKey", "");
    }

    public String getId() {
        return preferences.getString("id", "");
    }
}
