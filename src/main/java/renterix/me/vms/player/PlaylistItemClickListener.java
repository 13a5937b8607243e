/*
 * Plays the tapped item of the playlist grid; idx indexes controller.playlists, the full list from
 * PlaylistTask. The grid shows a prefix of that list, so positions line up. With an active remote
 * session and a loaded movie, the same file reopens the now-playing screen and another file is
 * started on the current player with ServerManager's share. Otherwise VideoPlayActivity starts
 * locally. Nothing happens while playlists is null.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import jsonrpc.api.call.model.SelveVelMode;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.prefs.FileNames;
import renterix.me.vms.ui.activity.VideoPlayActivity;

final class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    final MovieDetailController controller;
    PlaylistItemClickListener(MovieDetailController control) {
        controller = control;
    }

    @Override
    public final void onItemClick(AdapterView<?> adp, View view, int idx, long id) {
        if (controller.playlists != null) {
            final SelveVelMode.Playlist obj = controller.playlists
                    .get(idx);

            if (MovieDetailController.isPlaybackActive() && controller.movie != null) {
                PlayerControl playerControl = PlayerClient.getInstance();
                // The reported file is stored for startManagerForResult before the comparison, so
                // it is kept even when the other branch runs.
                controller.currentFileKey=playerControl.getFile();
                if (obj.file.equals(controller.currentFileKey)){
                    controller.startManagerForResult(playerControl.getServerIp(),playerControl.getServerPort(),playerControl.getPlayMode(),playerControl.getDeviceName());
                }else {
                    PlayerControl player = PlayerClient.getInstance();
                    NetworkShare server = ServerManager.getInstance().getServer();
                    String serverIp = server.getUsername();
                    int serverPort = server.getPort();
                    String shareName = server.getName();
                    String sharePwd = server.getPassword();
                    // Same device label rule as the other playlist handlers: the model, with "-"
                    // and the brand added when the model neither equals nor contains the brand.
                    String deviceName = android.os.Build.MODEL;
                    String brand = android.os.Build.BRAND;
                    if (!deviceName.equals(brand)) {
                        if (!deviceName.contains(brand)) {
                            deviceName = deviceName + "-" + brand;
                        }
                    }
                    player.setState(6);
                    String meta = controller.parseResolution(controller.movie.streamDetails);
                    player.startPlayDefaultMode(
                            obj.file,
                            controller.movie.title,
                            shareName,
                            sharePwd,
                            serverIp,
                            serverPort,
                            meta,
                            -1, -1, -1,
                            deviceName,
                            controller.movie.thumbnail, player.getDeviceName());
                }
            } else {
                // The local branch still uses movie.title, so movie must be loaded even though the
                // remote branch checks it for null.
                String title = controller.movie.title + " "
                        + FileNames.stripExtension(obj.file);
                String path = obj.file;
                Intent playIntent = new Intent(controller.activity, VideoPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("video.selvevel.play.file", path);
                bundle.putString("video.play.name", title.toString());
                // Type 5 for disc files and 2 otherwise.
                bundle.putInt("video.play.type", MediaFileUtils.isDiscFile(path) ? 5 : 2);
                playIntent.putExtras(bundle);
                controller.activity.startActivity(playIntent);
            }
        }
    }
}
