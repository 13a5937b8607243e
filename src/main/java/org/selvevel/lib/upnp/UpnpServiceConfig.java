package org.selvevel.lib.upnp;

import android.net.wifi.WifiManager;

import org.teleal.cling.android.b;
import org.teleal.cling.c.h.ad;
import org.teleal.cling.c.h.x;

/**
 * Configuration handed to the UPnP service; restricts discovery and sets a fixed value for l().
 */
final class UpnpServiceConfig extends b {
	final BrowserUpnpService service;

	UpnpServiceConfig(BrowserUpnpService browserUpnpService,
			WifiManager wifiManager) {
		super(wifiManager);
		service = browserUpnpService;
	}

	@Override
	public final int l() {
		return 7000;
	}

	@Override
	public final x[] k() {
		x[] mDeviceTypes = new x[1];
		// Only ContentDirectory services are listed, so other service types are not selected by
		// this configuration.
		mDeviceTypes[0] = new ad("ContentDirectory");
		return mDeviceTypes;
	}
}
