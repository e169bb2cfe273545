package ua.jalveria.dev.demolemur.controller;

import android.content.SharedPreferences;

import java.security.SecureRandom;

import ua.jalveria.dev.demolemur.LemurApp;

/**
 * Pseudo-unique id of this installation: a positive decimal long, generated on the first launch
 * and kept in the app's preferences, so it stays the same across launches.
 */
public class PUIDDevice {

    private static final String APP_DEVICE_ID = "deviceId";

    public static String getDeviceId() {
        SharedPreferences preferences = LemurApp.getmLemurSharedPreferences();
        String deviceId = preferences.getString(APP_DEVICE_ID, null);
        if (deviceId == null) {
            // The sign bit is cleared and 0 is skipped, so the server can read it with Long.parseLong.
            long id = 0;
            while (id == 0) {
                id = new SecureRandom().nextLong() & Long.MAX_VALUE;
            }
            deviceId = String.valueOf(id);
            preferences.edit().putString(APP_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
