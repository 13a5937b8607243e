/*
 * Reads the install channel and the device id from Android, and checks numeric and IPv4 strings
 * with regular expressions; each static method stands alone.
 */
package renterix.me.vms.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Distribution channel, terminal id and small string checks.
 */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    /**
     * The UMENG_CHANNEL meta-data of the manifest, or null when it is missing.
     */
    public static String getChannel(Context context) {
        // A failed package lookup is logged and falls through to null, the same result as a
        // manifest without meta-data.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            VmsLogger.info("channel not found " + e.getMessage());
        }
        return null;
    }

    /**
     * The id this phone is known by on the server's photo backup.
     */
    public static String getTerminalUuid(Context context) {
        // ANDROID_ID can be null, so the fixed string "android" is returned instead, and every
        // such device then reports that same id.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "android" : id;
    }

    /**
     * True for an optional minus sign followed by digits, such as "12" or "-1".
     */
    public static boolean isNumeric(String value) {
        return value != null && value.matches("-?[0-9]+");
    }

    /**
     * True for a dotted IPv4 address whose four parts are 0 to 255.
     */
    public static boolean isValidIp(String ip) {
        // The pattern allows at most three digits per part, so parseInt below cannot overflow and
        // only the 0 to 255 range is left to check.
        if (ip == null || !ip.matches("[0-9]{1,3}(\\.[0-9]{1,3}){3}")) {
            return false;
        }
        for (String part : ip.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins the number and the unit with no space, so 5 and "MB" give "5MB"; a null unit gives
     * just "5".
     */
    public static String formatSize(int size, String unit) {
        return size + (unit == null ? "" : unit);
    }
}
