/*
 * Stand-in for Cling's AndroidUpnpServiceConfiguration (org.teleal.cling.android), which no
 * registry serves: the settings a subclass may override.
 */
package org.teleal.cling.android;

import android.net.wifi.WifiManager;

import org.teleal.cling.model.types.ServiceType;

public class AndroidUpnpServiceConfiguration {

    protected final WifiManager wifiManager;

    public AndroidUpnpServiceConfiguration(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /** Milliseconds between two passes of registry maintenance. */
    public int getRegistryMaintenanceIntervalMillis() {
        // 1000 here, unlike Cling's Android configuration, which returns 3000.
        return 1000;
    }

    /** The only service types discovery keeps; null keeps every type. */
    public ServiceType[] getExclusiveServiceTypes() {
        return null;
    }
}
