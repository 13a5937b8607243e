/*
 * Stand-in for Cling's AndroidUpnpServiceImpl (org.teleal.cling.android), which no registry
 * serves. The UPnP engine is not rebuilt: the service takes its configuration from
 * createConfiguration as the real one does, and offers no binder.
 */
package org.teleal.cling.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;

public class AndroidUpnpServiceImpl extends Service {

    protected AndroidUpnpServiceConfiguration configuration;

    @Override
    public void onCreate() {
        super.onCreate();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        configuration = createConfiguration(wifiManager);
    }

    protected AndroidUpnpServiceConfiguration createConfiguration(WifiManager wifiManager) {
        return new AndroidUpnpServiceConfiguration(wifiManager);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null here, unlike Cling's service, which returns a binder that gives clients its
        // UpnpService.
        return null;
    }
}
