/*
 * Compares two files by last-modified time so that the later one sorts first. The fragment
 * reference is stored but compare never reads it.
 */
package renterix.me.vms.ui.fragment;

import java.io.File;
import java.util.Comparator;

/** Orders files newest first. */
final class FileModifiedComparator implements Comparator<File> {
    final NetWorkSubtitleFragment fragment;

    FileModifiedComparator(NetWorkSubtitleFragment netWorkSubtitleFragment) {
        this.fragment = netWorkSubtitleFragment;
    }

    @Override
    public final int compare(File file, File file2) {
        // Example: times 2000 and 1000 give 1000, so compare returns -1 and the first file comes
        // first.
        long lastModified = file.lastModified() - file2.lastModified();
        if (lastModified < 0) {
            return 1;
        }
        return lastModified > 0 ? -1 : 0;
    }
}
