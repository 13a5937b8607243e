/*
 * Turns connectivity-change broadcasts into app actions. The first broadcast a receiver instance
 * gets is skipped. After that, a connected Wi-Fi network schedules a refresh through VMSApp, a
 * mobile network posts a no-Wi-Fi event, and no usable network posts a no-network event.
 */
package renterix.me.vms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import renterix.me.vms.VMSApp;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.lib.util.VmsLogger;

/**
 * 接收网络变化广播
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

	// 注册后收到的第一次广播不处理
	private boolean firstChange = true;
	public NetBroadcastReceiver() {
		this.firstChange = true;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		VMSApp instance = VMSApp.getInstance();
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			// firstChange belongs to this instance only, so a newly constructed receiver also
			// skips its first broadcast.
			if (firstChange) {
				firstChange = false;
				return;
			}
			// 网络改变
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null && info.isAvailable() && info.isConnected()) {
				boolean isConnected = info.getState() == NetworkInfo.State.CONNECTED;
				String typeName = info.getTypeName();
				VmsLogger.error("onReceive"+ typeName + "isConnected " + isConnected);
				// The check is case-sensitive for "WIFI" but not for "mobile". Any other connected
				// type posts nothing.
				if ("WIFI".equals(typeName) && isConnected) {
					instance.scheduleRefresh();
				} else if("mobile".equalsIgnoreCase(typeName)){
					instance.postEvent(new KeyValue("refresh.no.wifi.network", null));
				}
			} else {
				instance.postEvent(new KeyValue("resfresh.not.networK", null));
			}
		}
	}

}
