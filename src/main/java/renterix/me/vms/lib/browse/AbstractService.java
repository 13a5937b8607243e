/*
 * Base for the discovery services. onCreate opens the stream DAO and starts a handler thread, and
 * subclasses post their database tasks to that handler so they run one at a time off the main
 * thread. Each save method stamps a protocol tag on the given entity before writing it, replacing
 * whatever tag the caller set.
 */
package renterix.me.vms.lib.browse;

import android.app.Service;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import renterix.me.media.data.local.db.DaoFactory;
import renterix.me.dao.StreamDao;
import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.util.ServerManager;

/**
 * Service的模板类，其中封装了操作数据库的方法
 */
public abstract class AbstractService extends Service {

	/** 执行操作的Handler **/
	protected ServiceHandler handler;
	/** 执行handler所在的消息循环 **/
	protected Looper looper;

	/** 保存正在等待的Server */
	protected List<NetworkShare> pendingServers = new ArrayList<NetworkShare>();
	/** 扫描出来的VMS服务器列表 **/
	public List<ServerInfo> servers = new ArrayList<ServerInfo>();

	protected boolean running = false;

	private StreamDao serverStore;

	@Override
	public void onCreate() {
		super.onCreate();

		serverStore = DaoFactory.getStreamDao(getApplicationContext());

		HandlerThread thread = new HandlerThread("AbstractBrowse");
		thread.start();

		looper = thread.getLooper();
		handler = new ServiceHandler(this, looper);
	}

	/**
	 * 更新VMS 服务器
	 * 
	 * @param server
	 *            待更新的实体
	 */
	protected final void saveVmsServer(NetworkShare server) {
		// The caller's entity is modified here, so it carries the "SelveVel" tag after this call
		// returns.
		server.setProtocol("SelveVel");
		serverStore.update(server);
	}

	/**
	 * 更新备份服务器
	 * 
	 * @param server
	 *            待备份的实体
	 */
	protected final void saveBackupServer(NetworkShare server) {
		server.setProtocol("Backup");
		serverStore.update(server);
	}

	/**
	 * 把选中的服务器信息更新并通知控制器更新客户端key
	 * 
	 * @param server
	 *            待存入的实体
	 */
	protected final void applyServer(NetworkShare server) {
		// Deletes by the "SelveVel" key before saving, so only one record with this tag should stay
		// stored.
		serverStore.removeByType("SelveVel");
		server.setProtocol("SelveVel");

		// The entity returned by save, not the argument, is handed to ServerManager. It may be
		// null, which the check below allows for.
		NetworkShare vmsServer = serverStore.save(server);
		final ServerManager sm = ServerManager.getInstance();
		sm.setServer(vmsServer);
		sm.recordClientKey();

		// The last server id is recorded only when save returned an entity whose share id is
		// non-null.
		if (vmsServer != null) {
			Integer id = vmsServer.getShareId();
			if (id != null) {
				ServerManager.saveLastServerId(getApplicationContext(), id);
			}
		}
	}
}
