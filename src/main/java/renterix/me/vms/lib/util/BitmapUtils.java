/*
 * Static wrappers over BitmapFactory.decodeResource. One decodes with default options and the
 * other asks for the 16-bit RGB_565 format to save memory.
 */
package renterix.me.vms.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes drawable resources into bitmaps.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decodes the resource at its full size, or returns null when it cannot be decoded.
     */
    public static Bitmap decodeResource(Context context, int resId) {
        // No options are passed, so the default pixel format is used.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Decodes the resource with RGB_565 pixels, half the memory of the default, for large
     * backgrounds.
     */
    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 has no alpha channel, so transparent areas of the drawable are lost; it suits
        // opaque images.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * Alias of decodeResource.
     */
    public static Bitmap loadBitmap(Context context, int resId) {
        return decodeResource(context, resId);
    }
}
