/*
 * Attaches the AirPlay listener, first starting JmDNS the same way StartJmDNSTask does if it is
 * not running yet.
 */
package renterix.me.vms.lib.browse;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;

final class ResumeAirPlayTask implements Runnable {

	final JmDNSBrowser owner;

	ResumeAirPlayTask(JmDNSBrowser owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// When running is already set, the existing JmDNS instance is reused and only the listener
		// is added.
		if (!owner.running) {
			try {
				if (AbstractBrowser.isNetworkConnected(owner.context)) {
					WifiManager wifiManager = (WifiManager) owner.context
							.getApplicationContext().getSystemService(
									Context.WIFI_SERVICE);
					owner.multicastLock = wifiManager
							.createMulticastLock("mylockthereturn");
					// Not reference counted, so one release in the release or clear task frees the
					// lock however often it was acquired.
					owner.multicastLock.setReferenceCounted(false);
					owner.multicastLock.acquire();
					// The low byte holds the first octet: 0x0100A8C0 yields bytes C0, A8, 00, 01,
					// which is 192.168.0.1.
					int intaddr = wifiManager.getConnectionInfo().getIpAddress();
					InetAddress local = InetAddress
							.getByAddress(new byte[] {
									(byte) (intaddr & 0xff),
									(byte) ((intaddr >> 8) & 0xff),
									(byte) ((intaddr >> 16) & 0xff),
									(byte) ((intaddr >> 24) & 0xff) });
					owner.jmDNS = JmDNS.create(local);
					if (owner.jmDNS != null) {
						owner.running = true;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Skipped when no Wi-Fi or Ethernet link was found or create failed, which leaves
		// airPlayAdded false.
		if (owner.jmDNS != null) {
			owner.jmDNS.addServiceListener("_airplay._tcp.local.", owner.airPlayListener);
			owner.airPlayAdded = true;
		}
	}

}
