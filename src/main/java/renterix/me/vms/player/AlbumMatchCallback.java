/*
 * Receives the backed-up item list for the albums just loaded and stores it on the page as
 * backedUpItems. It checks each album whose title matches an entry in that list, unchecks the
 * rest, and then shows the albums in the adapter.
 */
package renterix.me.vms.player;

import java.util.List;

import renterix.me.media.model.MediaEntry;
import renterix.me.media.model.UploadItem;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class AlbumMatchCallback extends ResultHolder<List<UploadItem>> {
	final AlbumLoadCallback parent;
	final List<MediaEntry> albums;

	AlbumMatchCallback(AlbumLoadCallback parent, List<MediaEntry> albums) {
		this.parent = parent;
		this.albums = albums;
	}

	@Override
	public void run() {
		super.run();
		// One probe item is reused for every album and only its title is set, so each contains()
		// call compares by UploadItem equality against a probe that differs only in title.
		UploadItem item = new UploadItem();
		parent.page.backedUpItems = value;
		for (int i = 0; i < albums.size(); i++) {
			item.setTitle(albums.get(i).getTitle());
			if (value != null && value.contains(item)) {
				parent.page.albumAdapter.setChecked(i, true);
			} else {
				parent.page.albumAdapter.setChecked(i, false);
			}
		}
		parent.page.albumAdapter.setItems(albums, true);
	}
}
