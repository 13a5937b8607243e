/*
 * Receives the discovery service once the play-to dialog's bind completes, restarts browsing and
 * seeds the dialog's device list from the servers the service already knows. Only the two play-to
 * versions are kept; they are converted to NetworkShare the same way as live discovery events and
 * added when not already present. The seeding runs under the dialog's lock, so it does not
 * interleave with onDeviceFound.
 */
package renterix.me.vms.dialog;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Set;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.browse.SsdpBinder;
import renterix.me.vms.lib.browse.SsdpService;

final class PlaytoServiceConnection implements ServiceConnection {
    final PlaytoDialog owner;

    PlaytoServiceConnection(PlaytoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        owner.bound = true;
        // The binder must be an SsdpBinder, or the cast throws ClassCastException.
        SsdpBinder binder = (SsdpBinder) service;
        owner.ssdpService = (SsdpService) binder.getService();
        owner.ssdpService.resumeBrowsing();
        // updates list
        synchronized (owner.lock) {
            Set<ServerInfo> items = owner.ssdpService.getServers();
            // A null server set or a non-selecting state adds nothing.
            if (owner.state == 0 && items != null) {
                for (ServerInfo server : items) {
                    if ("vms_playto_box".equals(server.getVersion())
                            || "vms_playto_win".equals(server.getVersion())) {
                        String share_name = server.getDeviceId();
                        String server_name = server.getName();
                        String server_address = server.getAddress();
                        String server_uuid = server.getUuid();
                        int server_port = server.getPort();
                        String server_extra = server.getExtra();
                        NetworkShare share = new NetworkShare(null,
                                server_name,
                                null,
                                null,
                                server_address,
                                server_port,
                                server.getVersion(),
                                "MediaVendor",
                                null,
                                null,
                                0,
                                share_name,
                                server_uuid,
                                server_extra
                        );
                        // The contains check, based on NetworkShare equality, stops a server that
                        // is already listed from being added twice.
                        if (!owner.devices.contains(share)) {
                            owner.devices.add(share);
                        }
                    }
                }
                owner.resizeList();
                // The adapter is notified only when the list has entries.
                if (owner.state == 0 && owner.devices.size() != 0) {
                    owner.deviceAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
