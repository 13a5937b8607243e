/*
 * String helpers: turning a millisecond duration into a clock string, and joining a list with a
 * separator, optionally dropping items equal to one value.
 */
package renterix.me.vms.lib.util;

import android.annotation.SuppressLint;

import java.util.List;

@SuppressLint("DefaultLocale")
public final class StringUtils {
    public static String formatDuration(long duration) {
        // E.g. 3725000 ms is 3725 s, which gives 1 hour, 2 minutes and 5 seconds, "1:02:05"; 65000
        // ms gives "1:05".
        int second = (int) (duration / 1000) % 60;
        int minute = (int) (duration / 1000) / 60 % 60;
        int hour = (int) (duration / 1000) / 3600;
        if (hour > 0)
            return String.format("%01d:%02d:%02d", hour, minute, second);
        else
            return String.format("%01d:%02d", minute, second);
    }

    public static String joinStrings(String separator, List<String> strings) {
        StringBuilder buffer = new StringBuilder();
        for (String item : strings) {
            // The separator goes only after something has been written, so ["a","b"] gives "a,b",
            // but a leading empty item adds nothing: ["","b"] gives "b".
            if (buffer.length() > 0) {
                buffer.append(separator);
            }
            buffer.append(item);
        }
        return buffer.toString();
    }

    public static String joinStringsExcluding(String separator, List<String> strings, String excluding) {
        StringBuilder buffer = new StringBuilder();
        for (String item : strings) {
            // A null excluding keeps every item; matching uses equals, so every copy of that value
            // is dropped.
            if (excluding == null || !excluding.equals(item)) {
                if (buffer.length() > 0) {
                    buffer.append(separator);
                }
                buffer.append(item);
            }
        }
        return buffer.toString();
    }
}
