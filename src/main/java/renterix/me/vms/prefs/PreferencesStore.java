/*
 * Static wrapper over the private Preferences SharedPreferences file, which is separate from the
 * filter file and opened once through the application instance when the class loads. Writes commit
 * synchronously on the calling thread. Readers supply their own defaults, except getFloat, which
 * always falls back to -1.0f.
 */
package renterix.me.vms.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import renterix.me.vms.VMSApp;

public final class PreferencesStore {

    private static final SharedPreferences preferences = VMSApp.getInstance().getSharedPreferences(
            "Preferences", Context.MODE_PRIVATE);

    public static void putString(final String key, final String value) {

        // Only string writes skip a null key; the boolean and int writes do no such check.
        if (key == null) {
            return;
        }

        final Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(final String key, final boolean value) {
        final Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putInt(final String key, final int value) {
        final Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static boolean getBoolean(final String key, final boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static int getInt(final String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static String getString(final String key, final String defValue) {
        return preferences.getString(key, defValue);
    }

    public static float getFloat(final String key) {
        // -1.0f stands for an absent value, so callers cannot tell it apart from a stored -1.0f.
        return preferences.getFloat(key, -1.0f);
    }

}
