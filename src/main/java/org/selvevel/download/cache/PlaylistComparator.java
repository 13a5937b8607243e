/*
 * Orders SelveVelMode.Playlist objects by their Boolean main flag alone; the manager reference is
 * only stored.
 */
package org.selvevel.download.cache;

import java.util.Comparator;

import jsonrpc.api.call.model.SelveVelMode;

final class PlaylistComparator implements Comparator {
	final VmfDownloadManager owner;

	PlaylistComparator(VmfDownloadManager manager) {
		this.owner = manager;
	}

	// playlists whose flag is set sort before those without it
	public final int compare(Object first, Object second) {
		SelveVelMode.Playlist playlist1 = (SelveVelMode.Playlist) first;
		SelveVelMode.Playlist playlist2 = (SelveVelMode.Playlist) second;
		int result = 0;
		// Example: first not main and second main gives 1; equal flags give 0, so a stable sort
		// keeps their order. A null main flag throws on booleanValue, and a non-Playlist argument
		// fails the cast.
		if (!playlist1.main.booleanValue()) {
			boolean otherFlag = playlist2.main.booleanValue();
			result = 0;
			if (otherFlag) {
				result = 1;
			}
		} else if (playlist1.main.booleanValue()) {
			boolean otherFlag = playlist2.main.booleanValue();
			result = 0;
			if (!otherFlag) {
				result = -1;
			}
		}
		return result;
	}
}
