/*
 * Static wrapper over the private Filter_Preferences SharedPreferences file, opened once through
 * the application instance when the class loads. Every write commits synchronously on the calling
 * thread, and clearAll wipes every stored filter.
 */
package renterix.me.vms.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import renterix.me.vms.VMSApp;

public final class FilterStore {

    private static final SharedPreferences preferences = VMSApp.getInstance().getSharedPreferences(
            "Filter_Preferences", Context.MODE_PRIVATE);

    public static void putString(final String key, final String value) {

        // Only string writes ignore a null key; putInt passes its key straight through.
        if (key == null) {
            return;
        }

        final Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putInt(final String key, final int value) {
        final Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(final String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static String getString(final String key) {
        // A missing key reads as null, and BrowseState forwards that null into its bundles.
        return preferences.getString(key, null);
    }

    public static void clearAll() {
        final Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

}
