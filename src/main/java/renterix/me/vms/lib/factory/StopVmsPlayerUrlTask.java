/*
 * Stops a player stream through the VmsPlayerStopManager's player API in up to three steps. It
 * sets the host name when a URL is given, sets credentials when a channel id is present, and calls
 * restartService when the port is positive. Each step is skipped when its input is missing, and
 * the holder gets true whenever execute returns normally.
 */
package renterix.me.vms.lib.factory;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class StopVmsPlayerUrlTask extends ApiCallTask<Boolean> {
    final VmsPlayerStopManager manager;
    final String streamUrl;
    final int port;
    final String channelId;
    final String sessionId;
    final int mode;
    final ResultHolder callback;


    StopVmsPlayerUrlTask(VmsPlayerStopManager stopManager,
                         ErrorCallback errorCallback,
                         ResultHolder resultHolder,
                         String methodName,
                         String url,
                         int listenPort,
                         String channelId,
                         String sessionId,
                         int mode,
                         ResultHolder callbackHolder) {
        super(errorCallback, resultHolder, methodName);
        manager = stopManager;
        streamUrl = url;
        port = listenPort;
        this.channelId = channelId;
        this.sessionId = sessionId;
        this.mode = mode;
        callback = callbackHolder;
    }
    @Override
	public final void execute() throws IOException, JsonRpcException, RpcException, NetworkException {
	        Boolean stopped;

        Log.i("JsonRpcConnection", "stopVmsPlayerUrl" + streamUrl + "port" + port + "channelId" + channelId);

            if (streamUrl != null) {
                // Runs first, so the host is in place before the credential and restart calls. A
                // null URL leaves the API's host as it was.
                manager.getPlayerApi().setHostname(streamUrl);
            }
            // A failure to stop the channel does not keep the port from being released
            try {
                // TextUtils.isEmpty treats a null id and an empty id alike, so both skip
                // setCredentials.
                if(!TextUtils.isEmpty(channelId)){
                    manager.getPlayerApi().setCredentials(channelId,sessionId,port);
                }
            } catch (Exception ex) {
            }

            // A zero or negative port skips the restart call, yet the task still reports true.
            if (port > 0) {
                manager.getPlayerApi().restartService(port,  sessionId , mode);
            }
            stopped = true;
            callback.value = stopped;

	}
}
