/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk): its log helper, writing to Android's log.
 */
package com.paytm.pgsdk;

public class Log {

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
