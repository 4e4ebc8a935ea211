/*
 * One shared instance writes strings into the application's wygamesdk SharedPreferences file;
 * apply() updates memory at once and writes to disk in the background.
 */
package com.lorlenix.wygamesdk.utils;

import android.content.Context;

/**
 * SDK的SharedPreferences
 */
public class PreferenceHelper {
    public static final String NAME = "wygamesdk";
    private static final PreferenceHelper instance = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return instance;
    }

    public void putString(String key, String value) {
        ResourceUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
