/*
 * Reacts to the device chosen in the play-to dialog. A null choice stops remote play; when local
 * playback is allowed, it also reopens the file in the local video activity and clears download
 * tasks. Choosing a device other than the current one resets the fragment's playback fields and
 * connects to it.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.dialog.DeviceSelectListener;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import org.selvevel.download.cache.ClientFactory;

final class PlayToDeviceSelectListener implements DeviceSelectListener {

	final PlayToVideoFragment owner;

	PlayToDeviceSelectListener(PlayToVideoFragment controller) {
		owner = controller;
	}

	@Override
	public void onDeviceSelected(NetworkShare server) {
		if (server == null) {
			owner.finishWithResult(true);
			if (owner.localPlayback) {
				Intent intent = new Intent(owner.activity,
						VideoPlayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("video.selvevel.play.file", owner.filePath);
				bundle.putString("video.play.name", owner.title);
				// Disc files are flagged with type 5 and other files with type 2 for the local
				// player.
				bundle.putInt("video.play.type",
						MediaFileUtils.isDiscFile(owner.filePath) ? 5 : 2);
				intent.putExtras(bundle);
				owner.activity.startActivity(intent);
				ClientFactory.getInstance(owner.activity).clearTasks();
			}
		} else if (owner.currentUrl == null
				|| !owner.currentUrl.equals(server.getUsername())) {
			owner.player.disconnect();
			owner.handler3.removeMessages(1);
			owner.handler3.removeMessages(0);
			owner.is3d = false;
			owner.displayMode = "auto";
			owner.progressBar.setProgress(0);
			owner.loadingView.setVisibility(View.VISIBLE);
			owner.messageView.setVisibility(View.GONE);
			owner.released = false;
			owner.serverName = server.getName();
			// State 5 marks a pending connection; startPlayback sets it again and then calls
			// connect.
			owner.playState = 5;
			owner.player.setState(owner.playState);
			owner.startPlayback(server.getUsername(), server.getPort());
		}
	}

}
