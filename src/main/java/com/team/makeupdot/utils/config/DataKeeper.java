/*
 * Wraps one private SharedPreferences file, named by configName, with typed getters and setters,
 * and every write is applied asynchronously with apply. Int values use getInt and putInt because
 * an int default passed to get would resolve to the long overload.
 */
package com.team.makeupdot.utils.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class DataKeeper {
    private SharedPreferences sp;

    /**
     * Package-private, so instances come only from code in this package, such as LocalConfig.
     */
    DataKeeper(Context context, String configName) {
        sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public float get(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void put(String key, String value) {
        // An empty or null string removes the key instead of storing it, so a later get returns
        // the caller's default.
        if (TextUtils.isEmpty(value))
            sp.edit().remove(key).apply();
        else
            sp.edit().putString(key, value).apply();
    }


    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
