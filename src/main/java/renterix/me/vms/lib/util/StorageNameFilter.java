/*
 * Accepts entries whose lowercase name contains ext, sd, card or usb, except one named exactly
 * sdcard; e.g. usbdisk and extSdCard pass. MediaFileUtils uses it for the /mnt scan.
 */
package renterix.me.vms.lib.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

final class StorageNameFilter implements FilenameFilter {
    @Override
    public final boolean accept(final File parent, final String name) {
        String lowerCaseName = name.toLowerCase(Locale.getDefault());
        return (lowerCaseName.contains("ext") || lowerCaseName.contains("sd")
                || lowerCaseName.contains("card") || lowerCaseName.contains("usb"))
                && !lowerCaseName.equals("sdcard");
    }
}
