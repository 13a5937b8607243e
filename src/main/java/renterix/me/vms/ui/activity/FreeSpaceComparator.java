/*
 * Comparator over File objects that ranks them by the free space reported for each file's
 * partition.
 */
package renterix.me.vms.ui.activity;

import java.io.File;
import java.util.Comparator;

final class FreeSpaceComparator implements Comparator {
    final SplashActivity activity;
    
    FreeSpaceComparator(final SplashActivity activity) {
        this.activity = activity;
    }
    
    /** Orders a file with more free disk space before the other one. */
    @Override
    public final int compare(Object left, Object right) {
        final File f1 = (File) left;
        final File f2 = (File) right;
        int result = 0;
        // If either file is null the pair counts as equal and 0 is returned.
        if (f1 != null && f2 != null) {
            // The long difference is reduced to its sign instead of being cast to int. Example:
            // 500 and 200 free bytes give a diff of 300, so -1 is returned and the first file
            // sorts first.
            long diff = f1.getFreeSpace() - f2.getFreeSpace();
            if (diff > 0l) {
                result = -1;
            } else if (diff < 0l) {
                result = 1;
            }
        }
        return result;
    }
}
