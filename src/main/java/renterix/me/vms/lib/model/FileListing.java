package renterix.me.vms.lib.model;

import java.util.ArrayList;

/**
 * One page of a directory listing; hasMore tells whether more entries remain.
 */
public final class FileListing {
    public String directory;
    public ArrayList<MediaFileInfo> files;
    public boolean hasMore;
}
