/*
 * Runs on the dialog's handler to merge one discovered device into the adapter's list. A share not
 * yet present is appended, while an equal one is overwritten in place so its row keeps its
 * position. Either way the list height is rechecked and the adapter redrawn.
 */
package renterix.me.vms.dialog;

import java.util.List;

import renterix.me.media.model.NetworkShare;

final class AddDeviceTask implements Runnable {
    final NetworkShare share;
    final PlaytoDialog owner;

    AddDeviceTask(PlaytoDialog owner, NetworkShare share) {
        this.owner = owner;
        this.share = share;
    }

    @Override
    public final void run() {
        List<NetworkShare> devices = owner.deviceAdapter.getPath();
        if (devices != null && !devices.contains(share)) {
            devices.add(share);
            owner.resizeList();
            if (owner.deviceAdapter != null) {
                owner.deviceAdapter.notifyDataSetChanged();
            }
        } else if(devices != null) {
            int pos = devices.indexOf(share);
            if (pos >= 0) {
                devices.set(pos, share);
            }
            owner.resizeList();
            if (owner.deviceAdapter != null) {
                owner.deviceAdapter.notifyDataSetChanged();
            }
        }
    }
}
