/*
 * Handles the device picked in the dialog that refreshButtons opens. A non-empty username means a
 * remote server, and a player bound to another server is reset first. With no active session, a
 * disc asks through ChoiceDialog and ChoiceCallback whether to play the file or the playlist, and
 * a plain file opens in mode 1. An active session is reopened as it is. Without a usable server
 * the movie plays locally and the panel closes.
 */
package renterix.me.vms.player;

import android.text.TextUtils;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.dialog.ChoiceDialog;
import renterix.me.vms.dialog.DeviceSelectListener;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

final class ServerSelectCallback implements DeviceSelectListener {
    final MovieDetailController controller;
    ServerSelectCallback(MovieDetailController control) {
        controller = control;
    }
    @Override
    public final void onDeviceSelected(NetworkShare server) {
        if (server != null&&!TextUtils.isEmpty(server.getUsername())) {
            PlayerControl playerControl = PlayerClient.getInstance();
            String old=playerControl.getServerIp();
            // Only a change of server resets the player; picking the same one keeps the existing
            // connection.
            if (old==null || !old.equals(server.getUsername())){
                playerControl.stopPlayback();
                playerControl.disconnect();
                playerControl.release();
            }
            if (!MovieDetailController.isPlaybackActive()){
                // Disc files are left to ChoiceCallback, which reaches the controller through this
                // object's controller field.
                if (controller.isSmbPath){
                    ChoiceDialog choiceDialog=new ChoiceDialog(controller.activity,new ChoiceCallback(this,server));
                    choiceDialog.show();
                }else {
                    controller.currentFileKey=controller.movie.file;
                    controller.startManagerForResult(server.getUsername(),server.getPort(),1,server.getName());
                }
            }else {
                // An active session takes priority over the picked device's address, port and
                // name.
                controller.currentFileKey=playerControl.getFile();
                controller.startManagerForResult(playerControl.getServerIp(),playerControl.getServerPort(),playerControl.getPlayMode(),playerControl.getDeviceName());
            }
        } else{
            controller.playLocalMovie();
            controller.closePanel();
        }
    }
}
