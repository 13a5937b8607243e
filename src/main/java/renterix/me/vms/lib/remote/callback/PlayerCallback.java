/*
 * Declares the player requests a manager serves: turning a file, its server and track and login
 * details into a play URL, and starting the server's media server, whose port comes back in the
 * holder.
 */
package renterix.me.vms.lib.remote.callback;

import renterix.me.media.model.FileInfo;

/**
 * Player requests: the play URL of a file (GetChannel) and the start of the server's media
 * server (StartPlay), whose Integer is the port later calls use.
 */
public interface PlayerCallback extends BaseCallback {
    void getVmsPlayUrl(ResultHolder<FileInfo> holder, String serverUuid, String id, String title, String videoUrl,
                       String imageUrl, String selectTrack, String filePath, String userName, String password,
                       String apiVersion, int apiContainerId);

    void startMediaServer(ResultHolder<Integer> holder);
}
