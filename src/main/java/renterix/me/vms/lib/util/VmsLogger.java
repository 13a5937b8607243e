/*
 * Static logging front end writing to Android's Log under the fixed tag "VmsLib". Every level
 * passes through logWithLevel, which does nothing once disableLogging has been called. Debug
 * output is also gated by a flag that starts false, so debug and both d methods stay silent while
 * it is false.
 */
package renterix.me.vms.lib.util;

import android.util.Log;

public final class VmsLogger {

    private static volatile boolean debugEnabled = false;
    private static volatile boolean loggingEnabled = true;
    private static String tag = "VmsLib";

    public static void disableLogging() {
        loggingEnabled = false;
    }

    public static void debug(String format, Object... args) {
        if (debugEnabled) {
            logWithLevel(Log.DEBUG, format, args);
        }
    }

    public static void d(String message) {
        // The message is passed as the format with no arguments, so a "%" in it is logged
        // literally.
        debug(message);
    }

    public static void d(String tag, String message) {
        // The tag is folded into the message text; the Android log tag stays "VmsLib".
        debug(tag + ": " + message);
    }

    public static void log(String tag, String message) {
        info(tag + ": " + message);
    }

    public static void info(String format, Object... args) {
        logWithLevel(Log.INFO, format, args);
    }

    public static void warn(String format, Object... args) {
        logWithLevel(Log.WARN, format, args);
    }

    public static void error(String format, Object... args) {
        logWithLevel(Log.ERROR, format, args);
    }

    private static void logWithLevel(int logLevel, String format, Object... args) {
        if (loggingEnabled) {
            String message;
            // With no arguments the format is logged as is, so "100%" prints unchanged; with
            // arguments String.format applies, and a malformed pattern throws.
            if (args.length > 0) {
                message = String.format(format, args);
            } else {
                message = format;
            }
            Log.println(logLevel, tag, message);
        }
    }
}
