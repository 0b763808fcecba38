/*
 * Stores one first-launch flag in a private SharedPreferences file; isFirstTimeLaunch reports true
 * until setFirstTimeLaunch saves a value.
 */
package com.selbeza.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;

    private static final String PREF_NAME = "welcome";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    Context _context;
    SharedPreferences pref;

    SharedPreferences.Editor editor;
    public PrefManager(Context context)
    {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime)
    {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);

        // commit writes synchronously, so the flag is saved before this method returns.
        editor.commit();
    }

    public boolean isFirstTimeLaunch()
    {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
