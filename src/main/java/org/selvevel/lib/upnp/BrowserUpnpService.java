/*
 * Android UPnP service whose only change to the Cling base class is to build its configuration as
 * an UpnpServiceConfig that is given this service and the WifiManager.
 */
package org.selvevel.lib.upnp;

import android.net.wifi.WifiManager;

import org.teleal.cling.android.AndroidUpnpServiceImpl;
import org.teleal.cling.android.AndroidUpnpServiceConfiguration;

public class BrowserUpnpService extends AndroidUpnpServiceImpl {

	@Override
	protected final AndroidUpnpServiceConfiguration createConfiguration(WifiManager wifiManager) {
		return new UpnpServiceConfig(this, wifiManager);
	}

}
