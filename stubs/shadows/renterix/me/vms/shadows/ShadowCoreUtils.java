/*
 * Streams each zip entry into a file below the destination, skipping any entry whose canonical
 * path falls outside it, and logs a warning instead of throwing on any I/O failure.
 */
package renterix.me.vms.shadows;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.io.FileInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.pellador.player.CoreUtils;

/**
 * Stand-in for libcoreplayer's archive helpers (cn.pellador.player.CoreUtils): zipExtractToPath
 * unpacks a zip with java.util.zip; rarExtractToPath cannot unpack RAR and logs that it left the
 * archive unpacked.
 */
@Implements(CoreUtils.class)
public class ShadowCoreUtils {

    @Implementation
    protected static void zipExtractToPath(String zipPath, String dstPath) {
        File dst = new File(dstPath);
        try {
            ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
            try {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    File f = new File(dst, e.getName());
                    if (!f.getCanonicalPath().startsWith(dst.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (e.isDirectory()) {
                        f.mkdirs();
                        continue;
                    }
                    f.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(f);
                    try {
                        copy(in, out);
                    } finally {
                        out.close();
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w("coreutils", "cannot unzip " + zipPath + ": " + e);
        }
    }

    @Implementation
    protected static void rarExtractToPath(String rarPath, String dstPath) {
        Log.w("coreutils", "RAR not supported by the stand-in: " + rarPath);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
