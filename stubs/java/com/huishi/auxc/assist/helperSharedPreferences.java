/*
 * Stand-in for the com.huishi.auxc preference helper, which no registry serves: static reads and
 * writes on the app's default SharedPreferences (DataStore reads some keys from there directly).
 * Absent values read as "", 0 and false; isEnabled reads an absent value as true.
 */
package com.huishi.auxc.assist;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class helperSharedPreferences {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveValue(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void saveValue(String key, int value, Context context) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static void saveValue(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, Context context) {
        return preferences(context).getString(key, "");
    }

    public static int getInt(String key, Context context) {
        return preferences(context).getInt(key, 0);
    }

    public static boolean getBoolean(String key, Context context) {
        return preferences(context).getBoolean(key, false);
    }

    public static boolean isEnabled(String key, Context context) {
        return preferences(context).getBoolean(key, true);
    }

    public static void remove(String key, Context context) {
        preferences(context).edit().remove(key).apply();
    }
}
