/*
 * Applies the same test as StorageNameFilter for MediaFileUtils.listMountedDirs: names containing
 * ext, sd, card or usb pass unless the name is exactly sdcard, so sdcard1 passes.
 */
package renterix.me.vms.lib.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

final class VolumeNameFilter implements FilenameFilter {
    @Override
    public final boolean accept(final File parent, final String name) {
        String lowerCaseName = name.toLowerCase(Locale.getDefault());
        return (lowerCaseName.contains("ext") || lowerCaseName.contains("sd")
                || lowerCaseName.contains("card") || lowerCaseName.contains("usb"))
                && !lowerCaseName.equals("sdcard");
    }
}
