/*
 * Splits a string on dashes. It returns null both for empty input and for input without any dash.
 */
package renterix.me.vms.prefs;

import android.text.TextUtils;

public final class DashUtils {

    public static String[] splitByDash(String value) {

        if (TextUtils.isEmpty(value)) {
            return null;
        }

        if (value.contains("-")) {
            // split drops trailing empty strings, so "2010-" yields one element, not two.
            return value.split("-");
        }

        return null;
    }

}
