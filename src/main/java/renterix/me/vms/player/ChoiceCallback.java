/*
 * Second step of sending a disc movie to a remote device, reached from ServerSelectCallback's
 * choice dialog. It sets the controller's currentFileKey to the chosen file and opens the
 * now-playing screen with the selected share's username as host, its port and its name.
 */
package renterix.me.vms.player;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.dialog.ChoiceListener;

/**
 * Result of the disc-or-playlist choice: 0 plays movie.file in mode 0, and 1 plays the first playlist
 * entry in mode 1.
 */
final class ChoiceCallback implements ChoiceListener{
	final ServerSelectCallback parentCallback;
	final NetworkShare serverInfo;
	
	ChoiceCallback(ServerSelectCallback p,NetworkShare s){
		parentCallback=p;
		serverInfo=s;
	}

	@Override
	public final void onChoice(int which) {
		// Any other value does nothing, so an unknown choice starts no playback.
		if (which == 0) {
			parentCallback.controller.currentFileKey=parentCallback.controller.movie.file;
			parentCallback.controller.startManagerForResult(serverInfo.getUsername(), serverInfo.getPort(), 0, serverInfo.getName());
		}else if (which == 1){
			// Needs the playlist fetch to have finished with at least one entry, because index 0
			// is taken without a check.
			parentCallback.controller.currentFileKey=parentCallback.controller.playlists.get(0).file;
			parentCallback.controller.startManagerForResult(serverInfo.getUsername(), serverInfo.getPort(), 1, serverInfo.getName());
		}
	}

}
