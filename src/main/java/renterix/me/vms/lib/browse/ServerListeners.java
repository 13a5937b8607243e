/*
 * Process-wide registry of discovery callbacks. It also holds the intent action, extra and
 * event-type strings that the services and browsers share. Browsers publish each found or removed
 * server through notifyListeners, which calls onDeviceFound on every registered callback with an
 * event type such as REFRESH_SEARCH or REMOVE_SEARCH.
 */
package renterix.me.vms.lib.browse;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UDP服务扫描的管理类
 * 
 */
public final class ServerListeners {

	private static ServerListeners instance;

	/**
	 * Concurrent set, so callbacks may add or remove themselves during notifyListeners without a
	 * ConcurrentModificationException. A callback added twice is stored once.
	 */
	private Set<BrowseCallback> listeners = Collections
			.newSetFromMap(new ConcurrentHashMap<BrowseCallback, Boolean>());

	/** 刷新Server事件 **/
	public static final String REFRESH_SEARCH = "refresh.find.vmsserver";

	/** 移除SERVER事件 **/
	public static final String REMOVE_SEARCH = "refresh.remove.vmsserver";

	// Actions
	/** 搜索VMS服务器 **/
	public static final String ACTION_FIND_VMS = "action.find.vms";

	/** 停止搜索VMS服务器 **/
	public static final String ACTION_STOP_VMS = "action.close.vms";

	/** 保存VMS服务器到数据库 **/
	public static final String ACTION_SAVE_VMS_SERVER = "action.save.vms.server";

	/** 更新VMS服务器到数据库 **/
	public static final String ACTION_UPDATE_VMS_SERVER = "action.update_vms_server";

	/** 备份VMS服务器 **/
	public static final String ACTION_UPDATE_BACKUP_SERVER = "action.update_backu_server";

	/** 服务器类型 **/
	public static final String TYPE_VMSHOST = "_vdmserver-jsonrpc-h._tcp.local.";

	// Extra

	/** 扫出来的VMS服务器**/
	public static final String ETA_VMS_SERVER = "eta_vms_server";

	private ServerListeners() {
	}

	/**
	 * Synchronized so that two threads calling it first at the same moment still share one
	 * instance.
	 */
	public static synchronized ServerListeners getInstance() {

		if (instance == null) {
			instance = new ServerListeners();
		}

		return instance;
	}

	public final void addListener(BrowseCallback listener) {
		listeners.add(listener);
	}

	public final void removeListener(BrowseCallback listener) {
		listeners.remove(listener);
	}

	/**
	 * Each callback runs synchronously, one after another, on the thread that calls this method.
	 */
	public final void notifyListeners(final String type, final ServerInfo info) {
		Iterator<BrowseCallback> iter = listeners.iterator();
		while (iter.hasNext()) {
			BrowseCallback listener = iter.next();
			listener.onDeviceFound(type, info);
		}
	}

}
