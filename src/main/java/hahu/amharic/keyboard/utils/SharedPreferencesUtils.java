package hahu.amharic.keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes settings in the default SharedPreferences, the store the preference screens
 * and the keyboard service use.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences getPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void saveSharedSetting(Context ctx, String key, String value) {
        getPreferences(ctx).edit().putString(key, value).apply();
    }

    public static void saveSharedSetting(Context ctx, String key, boolean value) {
        getPreferences(ctx).edit().putBoolean(key, value).apply();
    }

    public static String readSharedSetting(Context ctx, String key, String defaultValue) {
        return getPreferences(ctx).getString(key, defaultValue);
    }

    public static boolean readSharedSetting(Context ctx, String key, boolean defaultValue) {
        return getPreferences(ctx).getBoolean(key, defaultValue);
    }

    public static String getFontType(Context ctx, String key, String defaultValue) {
        return readSharedSetting(ctx, key, defaultValue);
    }
}
