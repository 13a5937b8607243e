/*
 * Handles the three actions of a playlist row in the adapter that PlaylistTask builds. playTo
 * opens a device dialog for that entry, and play starts it on the current remote player or
 * locally. more toggles the row's control bar so that at most one bar is visible. Positions index
 * the adapter's getPath list.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.dialog.PlaytoDialog;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.prefs.FileNames;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.ItemActionListener;

final class PlaylistActionListener implements ItemActionListener {
    final MovieDetailController controller;
    PlaylistActionListener(MovieDetailController control) {
        controller = control;
    }
    @Override
    public final void playTo(int position) {
        // The chosen entry travels with the dialog callback, which decides between remote and
        // local playback.
        final SelveVelMode.Playlist obj = controller.playlistAdapter.getPath().get(position);
        PlaytoDialog deviceSelect=new PlaytoDialog(controller.activity);
        deviceSelect.setSelectListener(new PlaylistDialogCallback(this, obj));
        deviceSelect.showDevices(PlayerClient.getInstance().getServerIp());
    }

    @Override
    public final void play(int position) {
        final SelveVelMode.Playlist obj = controller.playlistAdapter.getPath()
                .get(position);

        // With an active session, an entry whose file matches the player's reported file reopens
        // the now-playing screen instead of restarting playback.
        if ( MovieDetailController.isPlaybackActive() && controller.movie != null) {
            PlayerControl playerControl = PlayerClient.getInstance();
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
                // The device label is the model, with "-" and the brand added when the model
                // neither equals nor contains the brand. For example, model X1 with brand Acme
                // gives X1-Acme, while "Acme X1" stays as it is.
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
            // Local playback titles the entry as the movie title plus the file name without its
            // extension. It reads movie.title, so the detail must already be loaded.
            final String title = controller.movie.title + " "
                    + FileNames.stripExtension(obj.file);
            final String path = obj.file;
            Intent playIntent = new Intent(controller.activity, VideoPlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("video.selvevel.play.file", path);
            bundle.putString("video.play.name", title.toString());
            bundle.putInt("video.play.type", MediaFileUtils.isDiscFile(path) ? 5 : 2);
            playIntent.putExtras(bundle);
            controller.activity.startActivity(playIntent);
        }
    }

    @Override
    public final void more(int position) {
        // index of the item whose control bar is currently shown, or -1
        int realIndex = -1;
        // Looks through every entry for a shown control bar. Bars are found by the tag file +
        // "controller" inside the playlist grid.
        List<SelveVelMode.Playlist> playlists = controller.playlistAdapter.getPath();
        for (int j = 0; j < playlists.size(); j++) {
            LinearLayout layout = (LinearLayout) this.controller.playlistGrid
                    .findViewWithTag(playlists.get(j).file + "controller");
            if (layout != null && layout.isShown()) {
                realIndex = j;
                break;
            }
        }
        // Tapping the row whose bar is open closes it. For example, with the bar open on row 2,
        // tapping 2 hides it, and tapping 3 hides row 2 and shows row 3.
        if (realIndex == position) {
            LinearLayout layout = (LinearLayout) this.controller.playlistGrid
                    .findViewWithTag(controller.playlistAdapter.getPath()
                            .get(position).file + "controller");
            layout.setVisibility(View.INVISIBLE);
        } else {
            if (realIndex != -1) {
                LinearLayout prev = (LinearLayout) this.controller.playlistGrid
                        .findViewWithTag(controller.playlistAdapter.getPath()
                                .get(realIndex).file + "controller");
                prev.setVisibility(View.INVISIBLE);
            }
            LinearLayout cur = (LinearLayout) this.controller.playlistGrid
                    .findViewWithTag(controller.playlistAdapter.getPath()
                            .get(position).file + "controller");
            cur.setVisibility(View.VISIBLE);
        }
    }
}
