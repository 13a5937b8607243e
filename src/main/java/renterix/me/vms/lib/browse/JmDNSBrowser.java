/*
 * Discovers VMS hosts and AirPlay devices over mDNS with JmDNS. The public control methods only
 * post task objects to the inherited handler, so start, stop, listener changes and AirPlay pause
 * and resume run in order on one background thread. Those tasks read and write the package-private
 * fields directly. The two conversion methods turn JmDNS ServiceInfo records into ServerInfo
 * values.
 */
package renterix.me.vms.lib.browse;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import renterix.me.vms.lib.util.AddressUtils;

/**
 * 基于JmDNS的服务发现
 * 
 * 
 */
public final class JmDNSBrowser extends AbstractBrowser {

	/**
	 * Null until a start task succeeds on a connected Wi-Fi or Ethernet network; each task that
	 * uses it checks for null first.
	 */
	JmDNS jmDNS = null;
	WifiManager.MulticastLock multicastLock;
	/**
	 * ResumeAirPlayTask sets this once the AirPlay listener is attached; pauseSearch clears it.
	 */
	boolean airPlayAdded = false;

	ServiceListener serviceListener = new MdnsSyncListener(this);
	protected ServiceListener airPlayListener = new MdnsListener(this);

	public JmDNSBrowser(Context context) {
		super(context);
	}

	/**
	 * Opens JmDNS again after the network came back and listens for VMS hosts.
	 */
	final void registerListeners() {
		// Runs the start task inline on the calling thread instead of posting it, so jmDNS is
		// already set when the listener is added below.
		new StartJmDNSTask(this).run();
		if (jmDNS != null) {
			jmDNS.addServiceListener(ServerListeners.TYPE_VMSHOST, serviceListener);
		}
	}

	@Override
	public final void start() {
		handler.post(new StartJmDNSTask(this));
	}

	@Override
	public final void stop() {
		handler.post(new ReleaseJmDNSTask(this));
	}

	@Override
	public final void addServiceType(String type) {
		handler.post(new AddServiceListenerTask(this, type));
	}

	@Override
	public final void removeServiceType(String type) {
		handler.post(new RemoveServiceListenerTask(this, type));
	}

	@Override
	public final void resumeSearch() {
		handler.post(new ResumeAirPlayTask(this));
	}

	@Override
	public final void pauseSearch() {
		// Checked and cleared on the caller's thread, so repeated pauses post only one
		// PauseAirPlayTask until a resume attaches the listener again.
		if (airPlayAdded) {
			airPlayAdded = false;

			handler.post(new PauseAirPlayTask(this));
		}
	}

	/**
	 * 范化服务器设备
	 * 
	 * @param server
	 *            JmDNS的服务器设备
	 * @return 服务器
	 */
	synchronized ServerInfo toServerInfo(ServiceInfo server) {
		ServerInfo deviceInfo = null;
		if (server != null) {
			String name = server.getName();
			String[] addresses = server.getHostAddresses();
			String url = null;
			if (addresses != null && addresses.length > 0
					&& AddressUtils.isValidAddress(addresses[0])) {
				url = addresses[0];
			}
			int port = server.getPort();
			String uuid = server.getPropertyString("uuid");

			String version = server.getPropertyString("version");

			if (url != null) {
				if (TextUtils.isEmpty(uuid))
					uuid = null;
				if (TextUtils.isEmpty(version))
					version = null;
				deviceInfo = new ServerInfo(name, url, port, null, uuid,
						version, null);
			}
		}

		return deviceInfo;
	}

	/**
	 * 转换mDNS设备为ServerInfo
	 * 
	 * @param server
	 *            mDNS设备
	 * @return 服务器
	 */
	synchronized ServerInfo toDeviceInfo(ServiceInfo server) {
		ServerInfo deviceInfo = null;
		if (server != null) {
			String name = server.getName();
			String[] addresses = server.getHostAddresses();
			String url = null;
			if (addresses != null && addresses.length > 0
					&& AddressUtils.isValidAddress(addresses[0])) {
				url = addresses[0];
			}
			int port = server.getPort();
			String deviceId = server.getPropertyString("deviceid");

			if (url != null) {
				deviceInfo = new ServerInfo(name, url, port, deviceId);
			}
		}
		return deviceInfo;
	}

	@Override
	public final void refresh() {
	}

	@Override
	public final void searchVms() {
	}

	@Override
	public final void onNetworkConnected() {
		handler.post(new RegisterListenerTask(this));
	}

	@Override
	public final void onNetworkDisconnected() {
		handler.post(new ClearJmDNSServersTask(this));
	}

}
