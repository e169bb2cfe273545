/*
 * Persists app settings in one private SharedPreferences file: user id and email, test mode,
 * whether interrupted sessions are shown, the current and new app versions with a download link,
 * the chosen language, and a map of quota counters kept as a JSON string. The preferences handle
 * is a static field that the constructor reassigns, so every instance reads and writes the file
 * opened by the latest construction, and a constructor must have run before any method is called.
 * When their key is absent, the string getters return "" (the language getter returns its
 * argument) and the int getters return 0.
 */
package ua.jalveria.dev.demolemur.controller;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SharedPreferencesController {
    public static final String APP_PREFERENCES = "lemursettings";
    private static final String APP_PREFERENCES_USER_ID = "UserId";
    private static final String APP_PREFERENCES_USER_EMAIL = "UserEmail";
    private static final String APP_TEST_MODE = "testMode";
    private static final String APP_SHOW_INTERRUPTED_SESSIONS = "showInterruptedSession";
    private static final String APP_VERSION = "appVersion";
    private static final String APP_NEW_VERSION = "appNewVersion";
    private static final String APP_NEW_VERSION_LINK = "appNewVersionLink";
    private static final String APP_CURRENT_QUOTA_COUNTERS = "theseCurrentQuotaCounters";
    private static final String APP_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * Static, so it is shared by all instances and replaced each time the constructor runs.
     */
    private static SharedPreferences mLemurSharedPreferences;

    public SharedPreferencesController(Context context) {
        mLemurSharedPreferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getArrayTheseCurrentJson() {
        // Returns the stored counters as raw JSON text. When nothing was saved it falls back to
        // the text of an empty JSONObject, which is "{}".
        return mLemurSharedPreferences.getString(APP_CURRENT_QUOTA_COUNTERS, new JSONObject().toString());
    }

    public String getLinkNewVersionApp() {
        String linkNewVersionApp = null;
        // The contains check leaves the local null for an absent key, and the next line turns that
        // into "", so callers get "" rather than null.
        if (mLemurSharedPreferences.contains(APP_NEW_VERSION_LINK)) linkNewVersionApp = mLemurSharedPreferences.getString(APP_NEW_VERSION_LINK, "");
        if (linkNewVersionApp == null) return "";
        return linkNewVersionApp;
    }

    public String getNewVersionApp() {
        String newVersionApp = null;
        if (mLemurSharedPreferences.contains(APP_NEW_VERSION)) newVersionApp = mLemurSharedPreferences.getString(APP_NEW_VERSION, "");
        if (newVersionApp == null) return "";
        return newVersionApp;
    }

    /**
     * The caller's lang is both the default and the result when nothing was persisted, so
     * getPersistedLanguage("en") returns "en" until persistLanguage stores another value.
     */
    public String getPersistedLanguage(String lang) {
        return mLemurSharedPreferences.getString(APP_LANGUAGE, lang);
    }

    /**
     * Returns the int stored by saveShowInterrupted, or 0 if it was never saved. The value is not
     * limited to 0 or 1.
     */
    public int getShowInterrupted() {
        int mShowInterrupted = 0;
        if (mLemurSharedPreferences.contains(APP_SHOW_INTERRUPTED_SESSIONS)) {
            mShowInterrupted = mLemurSharedPreferences.getInt(APP_SHOW_INTERRUPTED_SESSIONS, 0);
        }
        return mShowInterrupted;
    }

    public int getTestMode() {
        int mTestMode = 0;
        if (mLemurSharedPreferences.contains(APP_TEST_MODE)) {
            mTestMode = mLemurSharedPreferences.getInt(APP_TEST_MODE, 0);
        }
        return mTestMode;
    }

    /**
     * Rebuilds the map written by saveTheseCurrentQuotaCounters. Each JSON key becomes a map key
     * and its value is cast to int, so stored text {"a":3,"b":5} yields a→3 and b→5. The default
     * "{}" or an empty string yields an empty map. Any exception, such as a value that is not an
     * Integer, is printed and swallowed, and the entries read before it are still returned.
     */
    public Map<String, Integer> getTheseCurrentQuotaCounters() {
        String mCurrentQuotaCountersJson;
        Map<String, Integer> mCurrentQuotaCounters = new HashMap<>();
        try {
            mCurrentQuotaCountersJson = mLemurSharedPreferences.getString(APP_CURRENT_QUOTA_COUNTERS, new JSONObject().toString());
            if (mCurrentQuotaCountersJson == null || mCurrentQuotaCountersJson.isEmpty())  mCurrentQuotaCounters =  new HashMap<>();
            else  {
                JSONObject jObject = new JSONObject(mCurrentQuotaCountersJson);
                Iterator<?> keys = jObject.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    int value = (int) jObject.get(key);
                    mCurrentQuotaCounters.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCurrentQuotaCounters;
    }

    public String getUserEmail(){
        String mUserEmail = null;
        if (mLemurSharedPreferences.contains(APP_PREFERENCES_USER_EMAIL)) {
            mUserEmail = mLemurSharedPreferences.getString(APP_PREFERENCES_USER_EMAIL, "");
        }
        if (mUserEmail == null)
            return "";
        return mUserEmail;
    }

    public String getVersionApp() {
        String versionApp = null;
        if (mLemurSharedPreferences.contains(APP_VERSION)) {
            versionApp = mLemurSharedPreferences.getString(APP_VERSION, "");
        }
        if (versionApp == null) return "";
        return versionApp;
    }

    public String getmUserId() {
        String mUserId = null;
        if (mLemurSharedPreferences.contains(APP_PREFERENCES_USER_ID)) {
            mUserId = mLemurSharedPreferences.getString(APP_PREFERENCES_USER_ID, "");
        }
        if (mUserId == null) return "";
        return mUserId;
    }

    /**
     * Reads the same key as getTestMode but reduces it to a flag. A stored 1 gives true, while 0,
     * a negative number or an absent key give false.
     */
    public boolean isTestMode() {
        int testMode = 0;
        if (mLemurSharedPreferences.contains(APP_TEST_MODE)) {
            testMode  = mLemurSharedPreferences.getInt(APP_TEST_MODE, 0);
        }
        return testMode > 0;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so
     * getPersistedLanguage sees the new value immediately.
     */
    public void persistLanguage(String lang) {
        SharedPreferences.Editor editor = mLemurSharedPreferences.edit();
        editor.putString(APP_LANGUAGE, lang);
        editor.apply();
    }

    public void saveLinkNewVersionApp(String linkNewVersionApp) {
        SharedPreferences.Editor editor = mLemurSharedPreferences.edit();
        editor.putString(APP_NEW_VERSION_LINK, linkNewVersionApp);
        editor.apply();
    }

    public void saveNewVersionApp(String newVersionApp) {
        SharedPreferences.Editor editor = mLemurSharedPreferences.edit();
        editor.putString(APP_NEW_VERSION, newVersionApp);
        editor.apply();
    }

    public void saveShowInterrupted(int showInterrupted) {
        SharedPreferences.Editor editor = mLemurSharedPreferences.edit();
        editor.putInt(APP_SHOW_INTERRUPTED_SESSIONS, showInterrupted);
        editor.apply();
    }

    public void saveTestMode(int testMode) {
        SharedPreferences.Editor editor = mLemurSharedPreferences.edit();
        editor.putInt(APP_TEST_MODE, testMode);
        editor.apply();
    }

    /**
     * Serialises the map through JSONObject, so counters {a=3} are stored as {"a":3}, the form
     * getTheseCurrentQuotaCounters parses back. Unlike the other setters, the final write uses
     * commit, which writes synchronously on the calling thread.
     */
    public void saveTheseCurrentQuotaCounters(Map<String, Integer> mCurrentQuotaCounters) {
        String strCurrentQuotaCounters;
        SharedPreferences.Editor editor = mLemurSharedPreferences.edit();
        JSONObject json = new JSONObject(mCurrentQuotaCounters);
        strCurrentQuotaCounters = json.toString();
        editor.remove(APP_CURRENT_QUOTA_COUNTERS).apply();
        editor.putString(APP_CURRENT_QUOTA_COUNTERS, strCurrentQuotaCounters);
        editor.commit();
    }

    public void saveUserEmail(String mUserEmail) {
        SharedPreferences.Editor editor = mLemurSharedPreferences.edit();
        editor.putString(APP_PREFERENCES_USER_EMAIL, mUserEmail);
        editor.apply();
    }

    public void saveUserId(String mUserId) {
        SharedPreferences.Editor editor = mLemurSharedPreferences.edit();
        editor.putString(APP_PREFERENCES_USER_ID, mUserId);
        editor.apply();
    }

    public void saveVersionApp(String versionApp) {
        SharedPreferences.Editor editor = mLemurSharedPreferences.edit();
        editor.putString(APP_VERSION, versionApp);
        editor.apply();
    }
}
