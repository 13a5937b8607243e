/*
 * Turns connectivity broadcasts into calls on the owning browser. A connected Wi-Fi or Ethernet
 * network triggers onNetworkConnected. A mobile network, or no available connected network,
 * triggers onNetworkDisconnected.
 */
package renterix.me.vms.lib.browse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * 监听网络状态变化的广播
 * 
 */
final class ConnectivityReceiver extends BroadcastReceiver {

	final AbstractBrowser browser;

	// 首次联网进行跳过操作
	private boolean skipFirst = true;

	public ConnectivityReceiver(AbstractBrowser browser) {
		super();

		this.browser = browser;

		this.skipFirst = true;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// Drops only the first broadcast this receiver gets; every later one is evaluated.
			if (skipFirst) {
				skipFirst = false;

				return;
			}

			boolean networkConnected = false;

			ConnectivityManager mgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netinfo = mgr.getActiveNetworkInfo();
			if (netinfo != null && netinfo.isAvailable()
					&& netinfo.isConnected()) {

				// networkConnected stays false unless the state is exactly CONNECTED, which blocks
				// the connected callback below.
				if (netinfo.getState() == NetworkInfo.State.CONNECTED) {
					networkConnected = true;
				}

				String type = netinfo.getTypeName().toLowerCase(
						Locale.US);
				// Any other connected type name falls through both branches and leaves the browser
				// unchanged.
				if ("wifi".equals(type) && networkConnected || "ethernet".equals(type)
						&& networkConnected) {
					browser.onNetworkConnected();
				} else if ("mobile".equals(type)) {
					browser.onNetworkDisconnected();
				}
			} else {
				// 无网络连接提供器
				browser.onNetworkDisconnected();
			}
		}
	}
}
