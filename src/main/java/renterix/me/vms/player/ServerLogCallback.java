/*
 * Handles the reply to the log package request and turns it into a download URL for
 * LogDownloadTask. The URL is built only when the reply reports success with a non-empty path.
 * Otherwise an empty URL is passed, and the task skips the download but still sends feedback.
 */
package renterix.me.vms.player;

import android.text.TextUtils;

import jsonrpc.api.call.model.SelveVelMode;

import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.VmsLogger;

final class ServerLogCallback extends ResultHolder<SelveVelMode.PackageLogModel> {
    final FeedbackFragment fragment;
	
    ServerLogCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String url = "";
        if(this.value != null) {
            String message = this.value.message;
            boolean success = this.value.success;
            String path = this.value.path;
            VmsLogger.info("getServerLogPath:" + message + success + path);
            if(success && !TextUtils.isEmpty(path)) {
                String server = "http://" + this.fragment.serverInfo.getServer().getUsername() + ":" + this.fragment.serverInfo.getServer().getPort();
                url = server + "/" + "download" + "/" + path;
            }
        }

        LogDownloadTask task = new LogDownloadTask(this.fragment, url);
        String[] params = new String[1];
        params[0] = url;
        task.execute(params);
    }
}
