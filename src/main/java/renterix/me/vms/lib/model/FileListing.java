/*
 * One directory's listing: its files and whether more entries remain.
 */
package renterix.me.vms.lib.model;

import java.util.ArrayList;
import java.util.List;

public final class FileListing {
    public String directory;
    public List<MediaFileInfo> files;
    public boolean hasMore;
}
