/*
 * Serves StopPlayClient requests by posting a StopVmsPlayerUrlTask on the inherited task runner,
 * with itself as manager and error callback. stopPlay only forwards to onDeviceResult.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import renterix.me.vms.lib.api.request.StopPlayClient;
import renterix.me.vms.lib.remote.callback.ResultHolder;

public class VmsPlayerStopManager extends BaseManager  implements StopPlayClient {

    public static final String TAG4 = VmsPlayerStopManager.class.getSimpleName();

    public VmsPlayerStopManager(Context context) {
        super(context, TAG4);
    }

    @Override
    public final void onDeviceResult(ResultHolder<Boolean> holder, String url, String channelId, int listenPort, String uuid, int streamMode) {
        // The uuid argument becomes the task's sessionId and streamMode its mode. listenPort moves
        // ahead of channelId in the task's parameter order.
        taskRunner.post(new StopVmsPlayerUrlTask(this, this, holder, "stopVmsPlayerUrl", url, listenPort, channelId, uuid, streamMode, holder));
    }

    @Override
    public final void stopPlay(ResultHolder<Boolean> holder, String url, String channelId, int port, String uuid, int mode) {
        onDeviceResult(holder, url, channelId, port, uuid, mode);
    }
}
