/*
 * Background job started by AssetUtils.ensureFontAsset that copies the bundled arial.ttf asset
 * into media/Fonts under the given files directory, creating the folder first and overwriting any
 * existing file.
 */
package renterix.me.vms.lib.util;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class FontCopier implements Runnable {
    final File filesDir;
    final Activity activity;

    FontCopier(final File filesDir, final Activity activity) {
        this.filesDir = filesDir;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // run cannot throw checked exceptions, so an IOException from opening or copying is
        // printed and the job ends.
        try {
            File fontsDir = new File(filesDir, "/media/Fonts/");
            fontsDir.mkdirs();
            InputStream input = activity.getAssets().open("arial.ttf");
            OutputStream output =
                    new FileOutputStream(new File(fontsDir.getAbsoluteFile(), "arial.ttf"));
            AssetUtils.copyStream(input, output);
            input.close();
            output.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }
}
