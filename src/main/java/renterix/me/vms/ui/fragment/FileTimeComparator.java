/*
 * Orders files newest first by last-modified time: the file with the earlier time compares as
 * greater, so it sorts later.
 */
package renterix.me.vms.ui.fragment;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        
        File file1 = (File)object1;
        File file2 = (File)object2;
        
        // Example: times 100 and 200 give a diff of -100, so compare returns 1 and the second,
        // newer file comes first.
        long diff = file1.lastModified() - file2.lastModified();
        if (diff < 0)
            return 1;
        else if (diff > 0)
            return -1;
        else
            return 0;
    }
}
