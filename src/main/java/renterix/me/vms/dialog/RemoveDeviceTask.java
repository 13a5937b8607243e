/*
 * Posted by the play-to dialog when discovery reports a device gone. It rebuilds the matching
 * NetworkShare from the ServerInfo, removes it from the adapter's list, then resizes and redraws.
 */
package renterix.me.vms.dialog;

import java.util.List;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.browse.ServerInfo;

final class RemoveDeviceTask implements Runnable {
    final PlaytoDialog owner;
    final ServerInfo device;
    RemoveDeviceTask(PlaytoDialog owner, ServerInfo device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public final void run() {
        String share_name = device.getDeviceId();
        String server_name = device.getName();
        String server_address = device.getAddress();
        int server_port = device.getPort();
        String server_uuid = device.getUuid();
        String server_extra = device.getExtra();
        // The fields and their order mirror the add path, because removal finds the entry through
        // NetworkShare equality rather than by any id.
        NetworkShare share = new NetworkShare(null,
                server_name,
                null,
                null,
                server_address,
                server_port,
                device.getVersion(),
                "MediaVendor",
                null,
                null,
                0,
                share_name,
                server_uuid,
                server_extra
        );
        List<NetworkShare> devices = owner.deviceAdapter.getPath();
        // remove returns false when no equal entry exists, and then nothing else happens.
        if (devices != null && devices.remove(share)) {
            owner.resizeList();
            if (owner.deviceAdapter != null) {
                owner.deviceAdapter.notifyDataSetChanged();
            }
        }
    }
}
