/*
 * Connects AirPlayFragment to JmDNSService. On connection it marks the fragment bound, unwraps the
 * JmDNSBinder to reach the service and resumes browsing.
 */
package renterix.me.vms.ui.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import renterix.me.vms.lib.browse.JmDNSBinder;
import renterix.me.vms.lib.browse.JmDNSService;

final class DeviceServiceConnection implements ServiceConnection {

    final AirPlayFragment owner;

    DeviceServiceConnection(AirPlayFragment paramAirPlayFragment) {
        this.owner = paramAirPlayFragment;
    }

    /**
     * Disconnection is not handled, so the fragment keeps its bound flag and service reference
     * until onDestroy.
     */
    @Override
    public final void onServiceDisconnected(ComponentName paramComponentName) {
    }

    @Override
    public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        this.owner.bound = true;
        JmDNSBinder binder = (JmDNSBinder) paramIBinder;
        this.owner.jmDNSService = (JmDNSService) binder.getService();
        this.owner.jmDNSService.resumeBrowsing();
    }
}
