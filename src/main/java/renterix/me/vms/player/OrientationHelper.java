/*
 * Sorts sensor angles into four coarse orientations, starting from TOP. The current bucket is kept
 * in a public field. On entering LEFT or RIGHT, it posts a "movieview_orientation" event with
 * value 6 through the app's event bus, unless the activity already requests that orientation.
 */
package renterix.me.vms.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;

import renterix.me.vms.VMSApp;
import renterix.me.vms.prefs.KeyValue;

public final class OrientationHelper extends OrientationEventListener {
    public Orientation orientation = Orientation.TOP;
    public Activity activity;

    public OrientationHelper(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        Log.i("test", "orientation" + orientation);
        int o = activity.getRequestedOrientation();
        Log.i("test", "o" + o);
        // Angles in the gaps, such as 45, 135, 225 and 315, match no range and keep the previous
        // bucket. So does -1, which the listener reports when the device lies flat.
        if ((orientation >= 0 && orientation <= 30) || (orientation >= 330 && orientation <= 360)) {
            if (this.orientation != Orientation.TOP) {
                this.orientation = Orientation.TOP;
            }
        }
        // 6 is the sensor landscape orientation
        if ((orientation >= 60 && orientation <= 120)) {
            // The event fires only on entering the bucket, so holding the device at 90 degrees
            // posts it once.
            if (this.orientation != Orientation.LEFT) {
                this.orientation = Orientation.LEFT;
                if (6 != o) {
                    postEvent("movieview_orientation", 6);
                }
            }
        }
        if ((orientation >= 150 && orientation <= 210)) {
            if (this.orientation != Orientation.BOTTOM) {
                this.orientation = Orientation.BOTTOM;
            }
        }
        if ((orientation >= 240 && orientation <= 300)) {
            if (this.orientation != Orientation.RIGHT) {
                this.orientation = Orientation.RIGHT;
                if (6 != o) {
                    postEvent("movieview_orientation", 6);
                }
            }
        }
    }

    /**
     * Wraps the pair in a KeyValue and posts it through the application singleton.
     */
    private static void postEvent(String key, Object value) {
        KeyValue keyValue = new KeyValue(key, value);
        VMSApp.getInstance().postEvent(keyValue);
    }
}
