/*
 * Wraps one private SharedPreferences file in a process-wide singleton that stores and reads
 * string values by key. initializeInstance must run before any getInstance call; otherwise
 * getInstance throws IllegalStateException.
 */
package com.selbeza.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

    private static final String PREF_NAME = "com.selbeza.PREFS";

    private static PreferencesManager sInstance;
    private final SharedPreferences mPref;

    private PreferencesManager(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Calling this again replaces the stored instance with one built from the new context.
     */
    public static synchronized void initializeInstance(Context context) {
        sInstance = new PreferencesManager(context);
    }

    public static synchronized PreferencesManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(PreferencesManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    public void setString(String key, String value) {
        // commit writes to disk synchronously on the calling thread. getValue returns null for any
        // key that was never set.
        mPref.edit().putString(key, value).commit();
    }

    public String getValue(String key) {
        return mPref.getString(key, null);
    }
}
