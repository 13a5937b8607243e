/*
 * Starts JmDNS for its browser. On a connected Wi-Fi or Ethernet link it acquires a Wi-Fi
 * multicast lock, binds JmDNS to the Wi-Fi IP address and marks the browser running. start posts
 * this task, and registerListeners runs it inline.
 */
package renterix.me.vms.lib.browse;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;

final class StartJmDNSTask implements Runnable {

	final JmDNSBrowser owner;

	StartJmDNSTask(JmDNSBrowser owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			// Without a Wi-Fi or Ethernet link nothing is created, and jmDNS keeps its previous
			// value.
			if (AbstractBrowser.isNetworkConnected(owner.context)) {
				WifiManager wifiManager = (WifiManager) owner.context
						.getApplicationContext().getSystemService(
								Context.WIFI_SERVICE);
				owner.multicastLock = wifiManager
						.createMulticastLock("mylockthereturn");
				owner.multicastLock.setReferenceCounted(false);
				owner.multicastLock.acquire();
				// getIpAddress puts the first octet in the low byte, so the shifts below build the
				// array in network order.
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

}
