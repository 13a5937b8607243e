/*
 * Builds paths under the external storage root by prefixing a settable base path, and creates
 * directories marked with an empty ".nomedia" file. getAppCacheDir builds
 * Android/data/<package>/<subPath> on external storage instead, and returns null when that
 * directory cannot be created.
 */
package renterix.me.vms.lib.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public abstract class StoragePaths {

    private static String basePath = "";

    public static void setBasePath(String basePath) {
        StoragePaths.basePath = basePath;
    }

    public static File getStorageFile(String path) {
        // Base and path are joined with no separator, so base "app" and path "/cache" give
        // "app/cache"; a null path gives the base alone.
        StringBuilder sd = new StringBuilder(basePath);
        if (path != null) {
            sd.append(path);
        }
        return new File(Environment.getExternalStorageDirectory(), sd.toString());
    }

    public static File createStorageDir(String path) throws IOException {
        File f = getStorageFile(path);
        if (!f.exists()) {
            // The ".nomedia" marker is added only when the directory is new; an existing directory
            // is returned untouched.
            f.mkdirs();
            new File(f, ".nomedia").createNewFile();
        }
        return f;
    }

    public static File getAppCacheDir(Context context, String subPath) {
        File f = new File(Environment.getExternalStorageDirectory(), "Android");
        f = new File(f, "data");
        f = new File(f, context.getPackageName());
        f = new File(f, subPath);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                return null;
            }
            try {
                // Failing to create the marker is ignored, and the directory is still returned.
                new File(f, ".nomedia").createNewFile();
            } catch (IOException ignored) {

            }
        }
        return f;
    }
}
