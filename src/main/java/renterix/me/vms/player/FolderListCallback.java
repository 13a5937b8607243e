/*
 * Fills the folder browser with one directory listing returned by the browse service. It always
 * hides the spinner and clears busy first. Then, if the adapter exists, it checks the listing,
 * adds the go-up header when below the root, strips the user part from SMB paths, and hands the
 * items to the adapter.
 */
package renterix.me.vms.player;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import renterix.me.vms.R;
import renterix.me.vms.lib.model.FileListing;
import renterix.me.vms.lib.model.MediaFileInfo;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class FolderListCallback extends ResultHolder<FileListing> {
    final LibraryFolderFragment owner;

    FolderListCallback(LibraryFolderFragment folderFragment) {
        this.owner = folderFragment;
    }

    @Override
    public final void run() {
        List<MediaFileInfo> localList = null;
        owner.hideLoading();
        owner.busy = false;
        if (owner.folderAdapter != null) {
            // A null listing, or one whose hasMore is false, shows the parse-error toast and
            // leaves the list unchanged.
            if ((this.value == null) || (!this.value.hasMore)) {
                owner.showToast(R.string.network_error_parse_error);
                return;
            } else {
                localList = this.value.files;
            }
            // The adapter is detached before the header is added and is set again below; the
            // header count check keeps the header from being added twice.
            if (!owner.currentPath.equals("") && !owner.currentPath.equals("/") && owner.folderList.getHeaderViewsCount() == 0) {
                owner.folderList.setAdapter(null);
                owner.folderList.addHeaderView(owner.headerView);
            }
            Iterator<MediaFileInfo> localIterator = localList.iterator();
            while (localIterator.hasNext()) {
                MediaFileInfo localMediaFileInfo = localIterator.next();
                String str3 = localMediaFileInfo.getPath();
                if (str3.startsWith("smb://") && (str3.contains("@"))) {
                    String str1 = str3.substring("smb://".length(), str3.indexOf("@") + 1);
                    str3 = str3.replace(str1, "");
                }
                localMediaFileInfo.setPath(str3);
            }
            owner.folderList.setAdapter(owner.folderAdapter);
            owner.folderAdapter.setItems(localList, true);
        }
    }
}
