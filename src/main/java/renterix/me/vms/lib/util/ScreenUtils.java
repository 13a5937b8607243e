/*
 * Reads the default display's metrics through the activity's window manager. Each call builds
 * fresh metrics, so the values reflect the display at the moment of the call.
 */
package renterix.me.vms.lib.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Size of the activity's display in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics(Activity activity) {
        // getMetrics fills the object it is handed, so a new object per call keeps callers from
        // sharing state.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    /**
     * getWidth and getHeight are aliases of getScreenWidth and getScreenHeight.
     */
    public static int getWidth(Activity activity) {
        return getScreenWidth(activity);
    }

    public static int getHeight(Activity activity) {
        return getScreenHeight(activity);
    }
}
