/*
 * Declares one callback giving a Boolean device result plus device id, name and timing details.
 */
package renterix.me.vms.lib.remote.callback;

public interface DeviceCallback extends BaseCallback {
    void onDeviceResult(ResultHolder<Boolean> holder, String deviceId, String deviceName, int errorCode, String date, int seconds);
}
