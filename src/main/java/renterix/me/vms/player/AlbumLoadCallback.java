/*
 * Handles the loaded album list: a non-null list is passed to the page's item loader together with
 * an AlbumMatchCallback, which looks up already backed-up albums for page.serverId. A null result
 * goes straight to the adapter.
 */
package renterix.me.vms.player;

import java.util.List;

import renterix.me.media.model.MediaEntry;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class AlbumLoadCallback extends ResultHolder<List<MediaEntry>> {
	final PhotoBackupPage page;

	AlbumLoadCallback(PhotoBackupPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		List<MediaEntry> albums = value;
		if (albums != null) {
			page.backupTaskQueue.onListLoaded(new AlbumMatchCallback(this, albums), page.serverId);
		} else {
			page.albumAdapter.setItems(value, true);
		}
	}
}
