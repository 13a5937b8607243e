/*
 * Base for network service discovery. The constructor registers a connectivity receiver that calls
 * back onNetworkConnected or onNetworkDisconnected, and starts a dedicated handler thread that
 * subclasses post their work to. Found servers live in a concurrent set, filled by subclasses and
 * task objects and exposed by getServers. notifyListeners forwards events to the ServerListeners
 * singleton.
 */
package renterix.me.vms.lib.browse;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UDP服务发现的基类
 * 
 */
public abstract class AbstractBrowser implements Browser {

	/** 网络状态的监听器 */
	private ConnectivityReceiver networkReceiver;
	protected Context context;
	/**
	 * Backed by a ConcurrentHashMap, so readers can iterate while the handler thread adds or
	 * removes entries without a ConcurrentModificationException.
	 */
	protected Set<ServerInfo> servers = Collections.newSetFromMap(new ConcurrentHashMap<ServerInfo, Boolean>());
	protected List<ServerInfo> serverList = new ArrayList<ServerInfo>();

	protected Looper looper;
	protected BrowserHandler handler;
	protected boolean running = false;

	/**
	 * Task code holds this so that a contains check and the add or remove that follows it on
	 * servers happen as one step.
	 */
	protected Object lock = new Object();

	protected AbstractBrowser(Context context) {
		this.context = context;

		networkReceiver = new ConnectivityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(networkReceiver, filter);

		HandlerThread thread = new HandlerThread("AbstractBrowse");
		thread.start();

		// getLooper blocks until the new thread has prepared its looper, so the handler is bound
		// to a live loop before the constructor returns.
		looper = thread.getLooper();
		handler = new BrowserHandler(this, looper);
	}

	@Override
	public Set<ServerInfo> getServers() {
		return servers;
	}

	protected static void notifyListeners(String type, ServerInfo device) {
		ServerListeners.getInstance().notifyListeners(type, device);
	}

	/**
	 * 检测WiFi或以太网是否已连接
	 */
	protected static boolean isNetworkConnected(Context context) {
		ConnectivityManager mgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mgr != null) {
			NetworkInfo[] networkInfos = mgr.getAllNetworkInfo();
			if (networkInfos != null) {
				// Returns true on the first connected Wi-Fi or Ethernet entry. Mobile and other
				// types never count, and a null manager or array gives false.
				for (int i = 0; i < networkInfos.length; i++) {
					String type = networkInfos[i].getTypeName() != null ? networkInfos[i]
							.getTypeName().toLowerCase(Locale.US)
							: null;
					if (type.equals("wifi") && networkInfos[i].isConnected()) {
						return true;
					}

					if (type.equals("ethernet") && networkInfos[i].isConnected()) {
						return true;
					}
				}
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 网络可用时的回调方法
	 */
	public abstract void onNetworkConnected();

	/**
	 * 网络不可用时的回调方法
	 */
	public abstract void onNetworkDisconnected();

}
