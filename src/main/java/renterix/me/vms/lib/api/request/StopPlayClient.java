/*
 * Declares one asynchronous stop request whose Boolean outcome arrives in the holder; uuid and
 * mode are passed through as given.
 */
package renterix.me.vms.lib.api.request;

import renterix.me.vms.lib.remote.callback.DeviceCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * Stops a stream the player started: the URL, its channel and the media server's port.
 */
public interface StopPlayClient extends DeviceCallback {
    void stopPlay(ResultHolder<Boolean> holder, String url, String channelId, int port, String uuid, int mode);
}
