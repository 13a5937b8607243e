/*
 * Small stream helpers. copy drains an input into an output in fixed-size chunks, and closeQuietly
 * closes a resource without throwing; copy never closes the streams it is given.
 */
package renterix.me.vms.lib.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream copying and closing.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Copies everything left in in to out and returns the number of bytes copied.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        // One 8 KB buffer is reused for every read, and each write uses only the count actually
        // read, so a short final read writes no stale bytes.
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        // Flushes but leaves both streams open; the caller closes them, for instance with
        // closeQuietly.
        out.flush();
        return total;
    }

    /**
     * Closes the stream, if any, and ignores a failure to close it.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /**
     * Same as closeQuietly.
     */
    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
