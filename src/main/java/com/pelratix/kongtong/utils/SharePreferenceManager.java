/*
 * Process-wide holder of one SharedPreferences file at a time. createFile selects the file and
 * must be called before setValue or getValue, which otherwise throw on the null field.
 */
package com.pelratix.kongtong.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceManager {

    private static final SharePreferenceManager INSTANCE = new SharePreferenceManager();
    private SharedPreferences mPreferences;

    public static SharePreferenceManager getInstance() {
        return INSTANCE;
    }

    public void createFile(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getValue(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
}
