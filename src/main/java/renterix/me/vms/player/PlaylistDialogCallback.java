/*
 * Acts on the device picked for one playlist entry. A share with a non-empty username means remote
 * playback: a player bound to another server is stopped, disconnected and released first. Then the
 * now-playing screen opens for this entry, the running session is reopened, or the entry is pushed
 * to the running player. Otherwise the entry plays locally in VideoPlayActivity and the detail
 * screen closes.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import jsonrpc.api.call.model.SelveVelMode;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.dialog.DeviceSelectListener;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.prefs.FileNames;
import renterix.me.vms.ui.activity.VideoPlayActivity;

final class PlaylistDialogCallback implements DeviceSelectListener {
	final PlaylistActionListener parent;
	final SelveVelMode.Playlist playlist;
	PlaylistDialogCallback(PlaylistActionListener p, SelveVelMode.Playlist obj){
		parent=p;
		playlist=obj;
	}
	@Override
	public final void onDeviceSelected(NetworkShare server) {
		// The share's username is what gets passed on as the host.
		if (server != null&&!TextUtils.isEmpty(server.getUsername())){
			PlayerControl playerControl = PlayerClient.getInstance();
			String old=playerControl.getServerIp();
			// Only a change of server resets the player; picking the same server keeps the
			// existing connection.
			if (old==null || !old.equals(server.getUsername())){
				playerControl.stopPlayback();
				playerControl.disconnect();
				playerControl.release();
			}
			// Checked after the possible reset above. With no active session, the now-playing
			// screen opens in mode 1 for this entry.
			if (!MovieDetailController.isPlaybackActive()){
				    parent.controller.currentFileKey=playlist.file;
				    parent.controller.startManagerForResult(server.getUsername(),server.getPort(),1,server.getName());
			}else {
				parent.controller.currentFileKey=playerControl.getFile();
				// The same file reopens the running session with the player's own host, port, mode
				// and device name.
				if (playlist.file.equals(parent.controller.currentFileKey)){
					parent.controller.startManagerForResult(playerControl.getServerIp(),playerControl.getServerPort(),playerControl.getPlayMode(),playerControl.getDeviceName());
				}else {
					PlayerControl player = PlayerClient.getInstance();
					// Starting a different entry uses the share held by ServerManager, not the
					// share that was just picked.
					NetworkShare server2 = ServerManager.getInstance().getServer();
					String serverIp = server2.getUsername();
					int serverPort = server2.getPort();
					String shareName = server2.getName();
					String sharePwd = server2.getPassword();
					String deviceName = android.os.Build.MODEL;
					String brand = android.os.Build.BRAND;
					if (!deviceName.equals(brand)) {
						if (!deviceName.contains(brand)) {
							deviceName = deviceName + "-" + brand;
						}
					}
					player.setState(6);
					String meta = parent.controller.parseResolution(parent.controller.movie.streamDetails);
					player.startPlayDefaultMode(
							playlist.file,
							parent.controller.movie.title,
							shareName,
							sharePwd,
							serverIp,
							serverPort,
							meta,
							-1, -1, -1,
							deviceName,
							parent.controller.movie.thumbnail, player.getDeviceName());
				}
			}
		}else {
			SelveVelMode.Playlist obj=playlist;
			String path=obj.file;
			String title =parent.controller.movie.title + " "
					+ FileNames.stripExtension(path);
			Intent playIntent = new Intent(parent.controller.activity, VideoPlayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("video.selvevel.play.file", path);
			bundle.putString("video.play.name", title.toString());
			bundle.putInt("video.play.type", MediaFileUtils.isDiscFile(path) ? 5 : 2);
			playIntent.putExtras(bundle);
			parent.controller.activity.startActivity(playIntent);
			// Called after the local player is started, so the detail screen closes behind it.
			parent.controller.closePanel();
		}
	}

}
