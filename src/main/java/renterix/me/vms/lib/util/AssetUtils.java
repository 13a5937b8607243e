/*
 * Copies bundled assets into the app's private files directory. A zip asset is expanded into a
 * subfolder, a font is copied on a background FontCopier thread, and two certificates are copied
 * on the calling thread, each only when its target file is missing or empty. copyStream is the
 * shared byte pump used here and by FontCopier, and callers close both streams themselves.
 */
package renterix.me.vms.lib.util;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class AssetUtils {

    /**
     * unzipDir is appended to the files directory path as raw text, so it needs a leading
     * separator, e.g. "/media" gives <filesDir>/media; an IOException stops extraction and files
     * already written remain.
     */
    public static void unzipAsset(final Activity context, final String zipFilePath,
            final String unzipDir) {
        try {
            File filesRoot = context.getFilesDir();
            File unzippedDir = new File(filesRoot.getAbsoluteFile() + unzipDir);
            if (!unzippedDir.exists()) {
                unzippedDir.mkdirs();
            }
            String unzipDirPath = unzippedDir.getAbsolutePath();

            InputStream inputStream = context.getAssets().open(zipFilePath);
            ZipInputStream zipStream = new ZipInputStream(inputStream);
            ZipEntry entry;
            while ((entry = zipStream.getNextEntry()) != null) {
                String entryName = entry.getName();

                if (entry.isDirectory()) {
                    // Directory entry names end with a slash, which is dropped before the folder
                    // is created, e.g. "fonts/" becomes "fonts".
                    entryName = entryName.substring(0, entryName.length() - 1);
                    File directory = new File(unzipDirPath + File.separator + entryName);
                    directory.mkdirs();
                } else {
                    File file = new File(unzipDirPath + File.separator + entryName);
                    file.createNewFile();
                    FileOutputStream fileStream = new FileOutputStream(file);
                    int bytesRead;
                    byte[] buffer = new byte[1024];
                    // On a ZipInputStream, read returns -1 at the end of the current entry rather
                    // than the whole archive, so this loop copies exactly one file.
                    while ((bytesRead = zipStream.read(buffer)) != -1) {
                        fileStream.write(buffer, 0, bytesRead);
                        fileStream.flush();
                    }
                    fileStream.close();
                }
            }
            zipStream.close();
        } catch (final IOException e) {

        }
    }

    /**
     * The copy runs asynchronously, so the font may not exist yet when this method returns; a
     * zero-length file counts as missing and is copied again.
     */
    public static void ensureFontAsset(final Activity context) {
        File filesRoot = context.getFilesDir();
        File fontsDir =
                new File(filesRoot.getAbsoluteFile() + "/media/Fonts/", "arial.ttf");
        if (!fontsDir.exists() || fontsDir.length() == 0) {
            new Thread(new FontCopier(filesRoot, context)).start();
        }
    }

    /**
     * Each certificate is checked and copied on its own, so a present file never stops the other
     * from being restored.
     */
    public static void ensureCertificates(final Activity context) {
        File filesRoot = context.getFilesDir();
        File cnCert = new File(filesRoot.getAbsoluteFile() + "/crt/", "renterix_cn.crt");
        if (!cnCert.exists() || cnCert.length() == 0) {
            copyCertificate(context, filesRoot, "renterix_cn.crt");
        }
        File usCert = new File(filesRoot.getAbsoluteFile() + "/crt/", "renterix.crt");
        if (!usCert.exists() || usCert.length() == 0) {
            copyCertificate(context, filesRoot, "renterix.crt");
        }
    }

    private static void copyCertificate(final Activity context, final File filesRoot,
            final String file) {
        try {
            File crtDir = new File(filesRoot, "/crt/");
            crtDir.mkdirs();
            InputStream input = context.getAssets().open(file);
            OutputStream output = new FileOutputStream(new File(crtDir.getAbsoluteFile(), file));
            copyStream(input, output);
            input.close();
            output.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 4 KB chunks until input returns -1; neither stream is flushed or closed here, so
     * the caller owns both.
     */
    public static void copyStream(final InputStream input, final OutputStream output)
            throws IOException {
        int bytesRead;
        byte[] buffer = new byte[4096];
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }
}
