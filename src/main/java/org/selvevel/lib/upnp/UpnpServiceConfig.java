/*
 * Supplies Cling's Android configuration with two overrides: registry maintenance runs every 7000
 * ms, and the exclusive service types are a new one-element array holding the UDA ContentDirectory
 * type. The owning service is kept in a field.
 */
package org.selvevel.lib.upnp;

import android.net.wifi.WifiManager;

import org.teleal.cling.android.AndroidUpnpServiceConfiguration;
import org.teleal.cling.model.types.ServiceType;
import org.teleal.cling.model.types.UDAServiceType;

/**
 * Configuration handed to the UPnP service; restricts discovery and fixes the registry maintenance interval.
 */
final class UpnpServiceConfig extends AndroidUpnpServiceConfiguration {
	final BrowserUpnpService service;

	UpnpServiceConfig(BrowserUpnpService browserUpnpService,
			WifiManager wifiManager) {
		super(wifiManager);
		service = browserUpnpService;
	}

	@Override
	public final int getRegistryMaintenanceIntervalMillis() {
		return 7000;
	}

	@Override
	public final ServiceType[] getExclusiveServiceTypes() {
		ServiceType[] mDeviceTypes = new ServiceType[1];
		mDeviceTypes[0] = new UDAServiceType("ContentDirectory");
		return mDeviceTypes;
	}
}
