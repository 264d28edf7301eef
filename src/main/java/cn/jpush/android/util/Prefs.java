/*
 * Reads and writes values in the app's default shared preferences.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class Prefs {
    private static final String SHORT_KEY = "short";

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously, so the value is stored when this returns.
        preferences(context).edit().putString(key, value).commit();
    }

    public static short readShort(Context context) {
        // Stored as an int and cut to 16 bits; a missing key gives 0, and a stored 70000 comes
        // back as 4464 (70000 - 65536).
        return (short) preferences(context).getInt(SHORT_KEY, 0);
    }
}
