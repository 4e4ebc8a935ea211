/*
 * Logs SDK messages at info level under TAG, which tests filter on.
 */
package com.lorlenix.wygamesdk.utils;

import android.util.Log;

public class MessageLogger {
    public static final String TAG = "WyGameSdk";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
