/*
 * Drives the server discovery screen: it lists media servers found over SSDP and connects to one.
 * The constructor starts ServerDiscoveryInit in the background. initServer creates the adapter and
 * registers for discovery, connectivity and app events, so it must run before bindViews; release
 * undoes those registrations and the service binding. Discovery events are posted to statusHandler
 * as ServerFoundTask or ServerRemovedTask, which call addServer or removeServer, and message 0 on
 * statusHandler later settles the loading, list and empty views. Picking a server, or finding the
 * last used one again, runs connectServer, then ConnectServerCallback, then EnterHomeCallback,
 * which opens the main screen.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.selvevel.usercenter.JNIRenterixUtils;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.browse.BrowseCallback;
import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.browse.ServerListeners;
import renterix.me.vms.lib.browse.SsdpService;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.remote.callback.PersonCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.prefs.WebLinks;
import renterix.me.vms.receiver.NetBroadcastReceiver;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.ServerAdapter;
import renterix.me.vms.ui.fragment.LoginRemindFragment;
import renterix.me.vms.ui.fragment.ServerSettingFragment;

public final class ServerDiscoveryPage extends ActionBarController implements View.OnClickListener, AdapterView.OnItemClickListener,
		ResultCallback, BrowseCallback {
	/**
	 * These views and buttons are static so that ServerStatusHandler and the static helpers can
	 * reach them. Each bindViews call overwrites them.
	 */
	private static ImageView addServerButton;
	private static ImageView settingsButton;
	/**
	 * Network flag set from the wifi or ethernet state in initServer and updated by connectivity
	 * events in onResult. ServerStatusHandler uses it to enable or disable the buttons.
	 */
	static boolean isNetworkAvailable = false;

	static View loadingView;
	static ListView serverListView;
	static View emptyView;

	private static ImageView refreshButton;
	private TextView helpLink;
	SsdpService ssdpService;
	/**
	 * Checked by ServerDiscoveryInit before binding, by bindViews before restoring the list, and
	 * by release before unbinding.
	 */
	boolean serviceBound = false;
	Set<ServerInfo> discoveredServers;
	/**
	 * Bookmark of the last used server, loaded by ServerDiscoveryInit. When a discovered server's
	 * device id equals its path, the page connects to that server immediately.
	 */
	NetworkShare currentServer;

	private NetBroadcastReceiver netReceiver;
	ServerAdapter serverAdapter;
	/**
	 * onDeviceFound posts its tasks while holding this lock. addServer and removeServer
	 * synchronize on the page itself instead.
	 */
	private Object lock = new Object();
	private boolean isOnline = false;
	private final ServerStatusHandler statusHandler = new ServerStatusHandler(this);
	private View noWifiView;
	private RelativeLayout bottomBar;
	ServiceConnection serviceConnection = new DiscoverySsdpConnection(this);
	PersonCallback serverTaskRunner;

	public ServerDiscoveryPage(FragmentActivity activity, Handler uiHandler) {
		super(activity, uiHandler);
		// The init thread starts right away, so currentServer may still be null when the first
		// discovery results arrive.
		serverTaskRunner = LoaderFactory.createPersonLoader(this.activity, this);
		new Thread(new ServerDiscoveryInit(this)).start();
	}

	public void initServer() {
		serverAdapter = new ServerAdapter(activity);
		JNIRenterixUtils.UserInfo userinfo = JNIRenterixUtils.getCurrentUserInfo();
		// Missing user info counts as offline, which shows the bottom bar and the settings button
		// in bindViews.
		isOnline = userinfo == null ? false : userinfo.isOnline;
		ServerListeners.getInstance().addListener(this);
		isNetworkAvailable = NetworkUtils.isWifiOrEthernetConnected(activity);
		netReceiver = new NetBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		activity.registerReceiver(netReceiver, intentFilter);
		VMSApp.getInstance().addListener(this);
	}

	@Override
	public void enableActions() {
		super.enableActions();
		if (serverTaskRunner != null) {
			serverTaskRunner.bind(this);
		}
	}

	@Override
	public void disableActions() {
		super.disableActions();
	}

	public void bindViews(View container) {
		loadingView = container.findViewById(R.id.loading_view);
		emptyView = container.findViewById(R.id.server_page_empty_before_upgrade);
		refreshButton = (ImageView) container.findViewById(R.id.btn_refresh_server);
		addServerButton = (ImageView) container.findViewById(R.id.btn_add_server);
		bottomBar = (RelativeLayout) container.findViewById(R.id.title_bar_discover);
		settingsButton = (ImageView) container.findViewById(R.id.btn_discovery_settings);
		refreshButton.setOnClickListener(this);
		addServerButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		serverListView = (ListView) container.findViewById(R.id.lv_discovered_servers);
		serverListView.setAdapter(serverAdapter);
		serverListView.setOnItemClickListener(this);
		noWifiView = container.findViewById(R.id.server_page_empty_no_wifi);
		noWifiView.setVisibility(View.GONE);
		noWifiView.setOnClickListener(this);
		helpLink = (TextView) container.findViewById(R.id.tv_open_web_user_center);
		// Flag 8 is Paint.UNDERLINE_TEXT_FLAG, which underlines the help link text.
		helpLink.getPaint().setFlags(8);
		helpLink.setOnClickListener(this);
		if (!isOnline) {
			// not login
			bottomBar.setVisibility(View.VISIBLE);
			settingsButton.setVisibility(View.VISIBLE);
		} else {
			// login
			bottomBar.setVisibility(View.GONE);
			settingsButton.setVisibility(View.GONE);
		}
		// Restores the list when the service was bound and servers were delivered before these
		// views existed.
		if (serviceBound && discoveredServers != null) {
			showServers(discoveredServers);
		}
	}

	/**
	 * For a null or empty set with network available, it shows the loading view and asks
	 * statusHandler to check again in 3 seconds. Without network it shows the no-wifi empty state
	 * and disables the buttons. Otherwise it keeps only servers whose version is "vms-box", "vms"
	 * or "vms2", drops duplicates by NetworkShare equality, and fills the adapter.
	 */
	void showServers(Set<ServerInfo> servers) {
		if (servers == null || servers.size() <= 0) {
			if (isNetworkAvailable) {
				showLoading();
				// refresh again
				statusHandler.sendEmptyMessageDelayed(0, 3000);
			} else {
				loadingView.setVisibility(View.GONE);
				serverListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				noWifiView.setVisibility(View.VISIBLE);
				setButtonsEnabled(false);
			}
		} else {
			List<NetworkShare> newServers = new ArrayList<NetworkShare>();
			for (ServerInfo server : servers) {
				String version = server.getVersion();
				if (!"vms-box".equals(version) && !"vms".equals(version) && !"vms2".equals(version)) {
					continue;
				}
				String uuid = server.getDeviceId();
				String name = server.getName();
				String host = server.getAddress();
				String uuid2 = server.getUuid();
				int port = server.getPort();
				String deviceName = server.getExtra();
				NetworkShare share = new NetworkShare(null, name, null, null, host, port, version, "SelveVel", null, null,
						0, uuid, uuid2, deviceName);
				if (!newServers.contains(share)) {
					newServers.add(share);
					VmsLogger.info("ip" + host + "UUid" + uuid);
				}
				// A match with the last used server connects at once and returns before the
				// adapter is filled, so the displayed list is left unchanged.
				if (currentServer != null && currentServer.getPath().equals(uuid)) {
					connectServer(share);
					return;
				}
			}
			if (serverAdapter != null) {
				serverAdapter.setItems(newServers, true);
			}
			loadingView.setVisibility(View.GONE);
			serverListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// Message 0 with no delay makes ServerStatusHandler settle the views and button state
			// right away.
			statusHandler.sendEmptyMessage(0);
		}
	}

	public static void noop() {

	}

	/**
	 * serviceBound is cleared before unbinding, so a second release does not unbind again.
	 * Removing all statusHandler messages and callbacks stops queued checks and add/remove tasks
	 * from running after release.
	 */
	public void release() {
		if (this.serviceBound) {
			this.serviceBound = false;
			activity.unbindService(this.serviceConnection);
		}
		ServerListeners.getInstance().removeListener(this);
		activity.unregisterReceiver(this.netReceiver);
		VMSApp.getInstance().removeListener(this);
		statusHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onError(Exception e, String message) {

	}

	/**
	 * Opens ServerSettingFragment inside FragmentManagerActivity for a result, passing page_type 1
	 * and request code 0.
	 */
	public void openAddServer() {
		Intent intent = new Intent();
		intent = new Intent(activity, FragmentManagerActivity.class);
		intent.putExtra("fragment_name", ServerSettingFragment.class.getName());
		intent.putExtra("page_type", 1);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Both event types are moved to statusHandler's looper thread as tasks, so list changes run in
	 * posting order. Other type strings are ignored.
	 */
	@Override
	public void onDeviceFound(String type, final ServerInfo server) {
		if ("refresh.remove.vmsserver".equals(type)) {
			synchronized (lock) {
				statusHandler.post(new ServerRemovedTask(this, server));
			}
		} else if ("refresh.find.vmsserver".equals(type)) {
			synchronized (lock) {
				statusHandler.post(new ServerFoundTask(this, server));
			}
		}
	}

	/**
	 * Builds a NetworkShare from the same fields addServer uses, so remove() can find the listed
	 * entry through NetworkShare equality. Servers with other versions and an adapter without a
	 * list are ignored.
	 */
	synchronized void removeServer(ServerInfo server) {
		String uuid = server.getDeviceId();
		String name = server.getName();
		String host = server.getAddress();
		int port = server.getPort();
		String version = server.getVersion();
		if (!"vms-box".equals(version) && !"vms".equals(version) && !"vms2".equals(version)) {
			return;
		}
		String uuid2 = server.getUuid();
		String deviceName = server.getExtra();
		NetworkShare share = new NetworkShare(null, name, null, null, host, port, version, "SelveVel", null, null, 0,
				uuid, uuid2, deviceName);
		List<NetworkShare> datas = serverAdapter.getPath();
		if (datas == null)
			return;
		datas.remove(share);
		if (serverAdapter != null) {
			serverAdapter.notifyDataSetChanged();
			statusHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Inserts the server into the adapter's list, or replaces an equal entry with the fresh share
	 * so that changed fields are shown. When the adapter has no list yet, a new list holding only
	 * this share is set on it. A match with currentServer connects immediately; otherwise the
	 * views are settled after 1 second.
	 */
	synchronized void addServer(ServerInfo server) {
		VmsLogger.info("judgeServers---");
		List<NetworkShare> datas = this.serverAdapter.getPath();
		String uuid = server.getDeviceId();
		String name = server.getName();
		String host = server.getAddress();
		int port = server.getPort();
		String uuid2 = server.getUuid();
		String version = server.getVersion();
		if (!"vms-box".equals(version) && !"vms".equals(version) && !"vms2".equals(version)) {
			return;
		}
		// Cancels any pending message 0, so an earlier empty-state check cannot hide a list that
		// is about to gain an entry.
		statusHandler.removeMessages(0);
		String deviceName = server.getExtra();
		NetworkShare share = new NetworkShare(null, name, null, null, host, port, version, "SelveVel", null, null, 0,
				uuid, uuid2, deviceName);
		if (datas == null) {
			datas = new ArrayList<NetworkShare>();
			datas.add(share);
			serverAdapter.setItems(datas, true);
		} else {
			if (!datas.contains(share)) {
				datas.add(share);
				VmsLogger.info("ip" + host + "UUid" + uuid);
			} else {
				int index = datas.indexOf(share);
				if (index != -1) {
					datas.set(index, share);
				}
			}
			if (serverAdapter != null) {
				serverAdapter.notifyDataSetChanged();
			}
		}
		if (currentServer != null && currentServer.getPath().equals(uuid)) {
			connectServer(share);
		} else {
			statusHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	private static void showLoading() {
		serverListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Marks the row as selected with a progress indicator; EnterHomeCallback hides the indicator
	 * once the connection completes.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<NetworkShare> datas = serverAdapter.getPath();
		if (datas != null) {
			NetworkShare server = datas.get(position);
			// The protocol is set to "SelveVel" before connecting, for every server picked from the
			// list.
			server.setProtocol("SelveVel");
			serverAdapter.selectItem(position);
			serverAdapter.showProgress();
			serverAdapter.notifyDataSetChanged();
			connectServer(server);
		}
	}

	/**
	 * Starts the connection chain: onPersonFlag with "SelveVel" reports to ConnectServerCallback,
	 * which continues with this server.
	 */
	private void connectServer(NetworkShare server) {
		ResultHolder<Boolean> result = new ConnectServerCallback(this, server);
		serverTaskRunner.onPersonFlag(result, "SelveVel");
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Pauses browsing on the SSDP service if it is set, shows the loading view, and checks
		// again after 3 seconds.
		case R.id.btn_refresh_server:
			if (ssdpService != null)
				ssdpService.pauseBrowsing();
			showLoading();
			// refresh again
			statusHandler.sendEmptyMessageDelayed(0, 3000);
			break;
		case R.id.btn_add_server:
			openAddServer();
			break;
		case R.id.btn_discovery_settings:
			intent = new Intent(activity, FragmentManagerActivity.class);
			intent.putExtra("fragment_name", LoginRemindFragment.class.getName());
			intent.putExtra("type_key", 2);
			activity.startActivityForResult(intent, 0);
			break;
		case R.id.server_page_empty_no_wifi:
			NetworkUtils.openWifiSettings(activity);
			break;
		case R.id.tv_open_web_user_center:
			WebLinks.openServerPage(activity);
			break;
		}
	}

	/**
	 * Handles app-wide events. Both no-network keys clear the list, show the no-wifi state and
	 * disable the buttons. The connect key acts only on a change from offline to online: it
	 * cancels pending checks, shows loading, re-enables the buttons and checks again after 3
	 * seconds. Keys must match the posted strings exactly, spelling included.
	 */
	@Override
	public void onResult(KeyValue keyValue) {
		String method = keyValue.getKey();
		if ("resfresh.not.networK".equals(method) || "refresh.no.wifi.network".equals(method)) {
			this.serverAdapter.clearItems();
			isNetworkAvailable = false;
			noWifiView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.VISIBLE);
			serverListView.setVisibility(View.GONE);
			setButtonsEnabled(false);
		} else if ("resfresh.connect.networK".equals(method)) {
			if (!isNetworkAvailable) {
				statusHandler.removeMessages(0);
				showLoading();
				isNetworkAvailable = true;
				noWifiView.setVisibility(View.GONE);
				// refresh again
				statusHandler.sendEmptyMessageDelayed(0, 3000);
				setButtonsEnabled(true);
			}
		}
	}

	/**
	 * Static so that ServerStatusHandler can call it; it needs bindViews to have run first,
	 * because it uses the static buttons.
	 */
	static void setButtonsEnabled(boolean enable) {
		refreshButton.setEnabled(enable);
		addServerButton.setEnabled(enable);
		settingsButton.setEnabled(enable);
	}

	public void hideBottomBar() {
		bottomBar.setVisibility(View.GONE);
		settingsButton.setVisibility(View.GONE);
	}

}
