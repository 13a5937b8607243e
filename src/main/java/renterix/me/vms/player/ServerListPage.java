/*
 * Keeps the list of discovered servers, tracks the current one, and switches to a server the user
 * taps. The expected order is: constructor, then registerListeners (creates the adapter), then
 * bindViews, then connectToServer, which seeds the list, binds the discovery service and posts
 * empty-state timers. Discovery events go from onDeviceFound to the handler as runnables that call
 * addServer or removeServer. ServerManager's current id (0 offline, 1 connected) and
 * currentServer's timeout (0 lost, 1 seen) are shared with the helper runnables.
 */
package renterix.me.vms.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.BackPressDialog;
import renterix.me.vms.dialog.ConfirmDialog;
import renterix.me.vms.lib.browse.BrowseCallback;
import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.browse.ServerListeners;
import renterix.me.vms.lib.browse.SsdpService;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.remote.callback.PersonCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.prefs.DashUtils;
import renterix.me.vms.prefs.FilterStore;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.ServerAdapter;
import renterix.me.vms.ui.adapter.ServerHolder;
import renterix.me.vms.ui.fragment.ServerGuideFragment;
import renterix.me.vms.upgrade.UpgradeServerService;

/**
 * Lists the servers that have been discovered and also displays the current server.
 */
public final class ServerListPage extends ActionBarController
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        ResultCallback, BrowseCallback {

    // display UI
    private ListView serverListView;
    /**
     * Package-visible so the empty-state runnables can hide it.
     */
    ProgressBar progressBar;
    /**
     * The list given to the adapter in bindViews; connectToServer appends the stored current
     * server to it.
     */
    private List<NetworkShare> servers = new ArrayList<NetworkShare>();
    /**
     * The server that was current when the page was created. Its timeout field marks whether
     * discovery has seen it, and removeServer can set it to null.
     */
    private NetworkShare currentServer;
    // view adapter for selection list
    ServerAdapter serverAdapter;
    RelativeLayout emptyView;
    LinearLayout addServerLayout;

    /**
     * Set by SsdpConnection once the bind completes; until then refreshServers cannot resume
     * browsing.
     */
    SsdpService ssdpService;
    protected UpgradeServerService upgradeService;
    boolean serviceBound = false;

    // server selection
    PersonCallback serverTaskRunner;
    ServerManager serverManager;

    /**
     * Milliseconds before ServerTimeoutRunnable reports the current server offline when addServer
     * has not cancelled it.
     */
    private static final int TIME_OUT = 3000;
    /**
     * Milliseconds before the connect and reconnect empty-state checks run.
     */
    private static final int TIME_OUT_CONNECT = 5000;
    /**
     * Milliseconds before the empty-state check that refreshServers schedules.
     */
    private static final int TIME_OUT_TIMEOUT = 5000;
    BackPressDialog loadingDialog;
    private ConfirmDialog upgradeDialog;
    /**
     * Held only while onDeviceFound posts to the handler; addServer and removeServer lock the page
     * itself instead.
     */
    private Object lock = new Object();

    /**
     * True while an upgrade download is pending. UpgradeShowListener sets it, and onError, a
     * failed download, the upgrade-found key and a back press clear it.
     */
    boolean upgradePending = false;

    /**
     * A single shared instance, so removeCallbacks can cancel a pending timeout before another is
     * posted.
     */
    private Runnable timeoutRunnable = new ServerTimeoutRunnable(this);

    private ServiceConnection ssdpConnection = new SsdpConnection(this);

    /**
     * This dialog can be cancelled. Its back press goes to UpgradeDismissListener, which also
     * stops a pending upgrade.
     */
    protected void showLoadingDialog(String msg) {
        loadingDialog = new BackPressDialog(activity, msg);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setBackListener(new UpgradeDismissListener(this));
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Instantiates a new server list page.
     */
    public ServerListPage(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        serverTaskRunner = LoaderFactory.createPersonCallback(activity, this);
        serverManager = ServerManager.getInstance();
        currentServer = serverManager.getServer();
        
        // The current id is copied into the timeout field. A server already connected (1)
        // therefore starts as seen, and one not connected (0) starts as lost, which sends a later
        // tap on it down the retry path in onItemClick.
        int serverId = serverManager.getCurrentId();
        if (currentServer != null) {
            currentServer.setProtocol("SelveVel");
            currentServer.setTimeout(serverId);
        }
    }

    public static void reset() {
    }

    /*
     * Creates the adapter and registers for discovery and application events.
     */
    public void registerListeners() {
        // Must run before bindViews, which calls setItems on this adapter.
        serverAdapter = new ServerAdapter(activity);
        ServerListeners.getInstance().addListener(this);
        VMSApp.getInstance().addListener(this);
    }

    /* (non-Javadoc)
     * Binds the view and initialises UI elements.
     */
    public void bindViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.connect_recent_progress);
        serverListView = (ListView) view.findViewById(R.id.connect_recent_list);
        emptyView = (RelativeLayout) view.findViewById(R.id.empty_container);
        emptyView.setOnClickListener(this);
        emptyView.setVisibility(View.GONE);
        addServerLayout = (LinearLayout) view.findViewById(R.id.empty_view);
        addServerLayout.setVisibility(View.GONE);
        addServerLayout.setOnClickListener(this);
        serverListView.setOnItemClickListener(this);
        serverAdapter.setItems(servers, false);
        serverListView.setAdapter(serverAdapter);
    }

    /**
     * Binds services and adds the current server.
     */
    public void connectToServer() {
        try {
            // Throws NetworkException without a network; the catch shows the Wi-Fi prompt instead
            // of the add-server prompt.
            NetworkUtils.requireNetwork(activity);
            NetworkShare current = serverManager.getServer();

            if (current != null) {
                current.setProtocol("SelveVel");
                servers.add(current);

                int serverId = serverManager.getCurrentId();
                // Current id 0 means the stored server is not connected yet. Its row is selected,
                // the client keys are cleared, the spinner is shown and the timeout is started.
                // addServer cancels the timeout if discovery finds the server again within
                // TIME_OUT.
                if (serverId == 0) {
                    serverAdapter.selectItem(0);
                    ServerManager.clientKeys.clear();
                    serverAdapter.showProgress();
                    serverAdapter.notifyDataSetChanged();
                    handler.postDelayed(timeoutRunnable, TIME_OUT);
                } else {
                    serverAdapter.notifyDataSetChanged();
                }
            }

            // bind the SSDP discovery service
            if (!serviceBound) {
                Intent ssdp = new Intent(activity, SsdpService.class);
                activity.bindService(ssdp, ssdpConnection, Context.BIND_AUTO_CREATE);
            }

            // start a timer to indicate if we are unable to connect to any servers
            handler.postDelayed(new EmptyStateOnConnect(this), TIME_OUT_CONNECT);
        } catch (NetworkException e) {
            // Without a network only the Wi-Fi prompt shows, and the spinner is hidden.
            emptyView.setVisibility(View.VISIBLE);
            addServerLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /* (non-Javadoc)
     * Enables all actions that are strongly tied to this page (non-Javadoc)
     */
    @Override
    public void enableActions() {
        super.enableActions();
        if (serverTaskRunner != null) {
            serverTaskRunner.bind(this);
        }
    }

    /*
     * Disables all the actions that are strongly tied to this page.
     * (non-Javadoc)
     * @see renterix.me.vms.player.ActionBarController#disableActions()
     */
    @Override
    public void disableActions() {
        super.disableActions();
    }

    /*
     * Release non reusable resources.
     */
    public void release() {
        // The null token removes every pending callback on this handler, including the timeout and
        // all empty-state checks, so none of them touch views after release.
        handler.removeCallbacksAndMessages(null);
        VMSApp.getInstance().removeListener(this);
        ServerListeners.getInstance().removeListener(this);
        
        if (serviceBound) {
            // The flag is cleared before unbinding.
            serviceBound = false;
            activity.unbindService(ssdpConnection);
        }
    }

    /**
     * Responds to a user selection on one of the servers on display.
     *
     * @param parent the view hierarchy that the user selection occurred on
     * @param item the list item that was selected
     * @param position the list position of the selected item
     * @param id the <i>id</i> of the selected item
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        List<NetworkShare> networks = serverAdapter.getPath();
        // Logs an analytics event for each tap, whether or not the tap changes anything.
        MobclickAgent.onEvent(activity, "resource_server_list", "changing_server");

        // Each row's tag is its ServerHolder, and the status icon's tag holds a Boolean online
        // flag. A tap on a row marked online does nothing.
        ServerHolder holder = (ServerHolder) item.getTag();

        if (holder != null) {
            Boolean isOnline = (Boolean) holder.statusIcon.getTag();

            if (!isOnline) {
                try {
                    NetworkUtils.requireNetwork(activity);
                    NetworkShare network = networks.get(position);
                    // getRemoteDir holds the server's dash-separated version, which is compared
                    // with the stored protocol below.
                    String version = network.getRemoteDir();
                    String prefVersion = PreferencesStore.getString("vms_protocol", "01-01-1");
                    String[] cur = DashUtils.splitByDash(prefVersion);
                    String[] server = DashUtils.splitByDash(version);
                    boolean upgradeVms = false;
                    if (cur != null && server != null) {
                        // A first part that is not numeric is treated as needing no upgrade.
                        try {
                            // A warning is shown when the first part of the stored protocol is
                            // larger than the server's. Example: stored "3-0-0" against server
                            // "2-5-1" gives 3 > 2, so the warning shows; against "3-9-9" the first
                            // parts are equal, so there is no warning.
                            if (Integer.valueOf(cur[0]).intValue()
                                    > Integer.valueOf(server[0]).intValue()) {
                                upgradeVms = true;
                            }
                        } catch (NumberFormatException nfe) {
                            upgradeVms = false;
                        }
                    }

                    if (upgradeVms) {
                        showMessageId(R.string.server_upgrade_waring);
                    } else if ((currentServer != null && network.equals(currentServer))
                            && (currentServer.getTimeout() == 0)) {
                        handler.removeCallbacks(timeoutRunnable);
                        serverAdapter.selectItem(position);
                        ServerManager.clientKeys.clear();
                        serverAdapter.showProgress();
                        serverAdapter.notifyDataSetChanged();
                        handler.postDelayed(timeoutRunnable, TIME_OUT);
                    } else {
                        // A different server: its row is selected with a spinner and any pending
                        // timeout is cancelled. SelectServerTask then carries the switch through
                        // to SelectServerCallback.
                        network.setProtocol("SelveVel");
                        serverAdapter.selectItem(position);
                        serverAdapter.showProgress();
                        serverAdapter.notifyDataSetChanged();
                        handler.removeCallbacks(timeoutRunnable);
                        
                        serverTaskRunner.onPersonFlag(new SelectServerTask(this, network), "SelveVel");
                    }
                } catch (NetworkException e) {
                    showMessageId(R.string.ssdp_connect_error);
                }
            }
        }
    }

    /**
     * Sets the activity result depending on whether the selected server changed, then finishes the activity.
     */
    public void finishSelection() {
        // The result is RESULT_FIRST_USER when the page began with a server and the current one
        // has the same username, or when there is none now. Otherwise filters are cleared, a
        // "clear_vms_data" event is posted and the result is 2. Example: starting username "a" and
        // current "b" gives 2.
        NetworkShare network = ServerManager.getInstance().getServer();
        if (currentServer != null
                && (network == null || network.getUsername().equals(currentServer.getUsername()))) {
            activity.setResult(Activity.RESULT_FIRST_USER);
        } else {
            VMSApp app = VMSApp.getInstance();
            FilterStore.clearAll();
            app.postEvent(new KeyValue("clear_vms_data", null));
            activity.setResult(2);
        }
        activity.finish();
    }
    
    @Override
    public void onError(Exception e, String caller) {
        // Any error clears the pending upgrade and closes the loading dialog, whatever the caller.
        upgradePending = false;
        dismissLoadingDialog();
    }
    
    /*
     * Responds to various asynchronous background activities that include upgrading, refresh and connecting.
     * (non-Javadoc)
     * @see renterix.me.vms.prefs.ResultCallback#onResult(renterix.me.vms.prefs.KeyValue)
     */
    @Override
    public void onResult(KeyValue pair) {
        String key = pair.getKey();
        // Keys must match the posted strings exactly, spelling included.
        if ("resfresh.not.networK".equals(key) || "refresh.no.wifi.network".equals(key)) {
            // No network: the list is emptied and the Wi-Fi prompt replaces the add-server prompt.
            servers.clear();
            serverAdapter.setItems(servers, true);
            emptyView.setVisibility(View.VISIBLE);
            addServerLayout.setVisibility(View.GONE);
        } else if ("resfresh.connect.networK".equals(key)) {
            // Network is back: both prompts are hidden, the spinner is shown and
            // EmptyStateOnReconnect is scheduled.
            emptyView.setVisibility(View.GONE);
            addServerLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            handler.postDelayed(new EmptyStateOnReconnect(this), TIME_OUT_CONNECT);
        } else if ("server_has_upgrade".equals(key)) {
            // An upgrade was found: the pending state and loading dialog are cleared, then a
            // centred confirm dialog is shown, which UpgradeShowListener handles.
            upgradePending  = false;
            dismissLoadingDialog();
            upgradeDialog = new ConfirmDialog(activity, new UpgradeShowListener(this));
            upgradeDialog.show();
            WindowManager.LayoutParams params = upgradeDialog.getWindow().getAttributes();
            upgradeDialog.getWindow().setGravity(Gravity.CENTER);
            // Window layout heights are in pixels, so 600 is a fixed pixel height.
            params.height = 600;
            upgradeDialog.getWindow().setAttributes(params);
        } else if ("server_has_no_upgrade".equals(key)) {
        } else if ("server_check_upgrade_failed".equals(key)) {
        } else if ("server_install_finished".equals(key)) {
        } else if ("server_download_upgrade_failed".equals(key)) {
            // A failed download clears the pending flag and dialog and shows a short toast; the
            // three keys above are accepted with no effect.
            upgradePending  = false;
            dismissLoadingDialog();
            Toast.makeText(activity, activity.getString(R.string.download_upgrade_file_failed),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /* (non-Javadoc)
     * A callback that responds to discovered servers.
     */
    @Override
    public void onDeviceFound(String action, ServerInfo serverInfo) {
        // Posting both kinds of event keeps all list edits on the handler's thread.
        if ("refresh.remove.vmsserver".equals(action)) {
            synchronized (lock) {
                handler.post(new RemoveServerRunnable(this, serverInfo));
            }
        } else if ("refresh.find.vmsserver".equals(action)) {
            synchronized (lock) {
                handler.post(new AddServerRunnable(this, serverInfo));
            }
        }
    }

    /**
     * Merges the given server into the list and makes it the default server.
     *
     * @param server the selected server
     */
    public void updateServer(NetworkShare server) {
        // There are three outcomes. If the path matches ServerManager's server, that share is
        // updated in place, persisted and re-sent, and the method returns. If the path matches a
        // listed row, that row is refreshed, moved to the front and made default. Otherwise the
        // new share is inserted at the front.
        if (server != null) {
            emptyView.setVisibility(View.GONE);
            addServerLayout.setVisibility(View.GONE);
            String userName = server.getUsername();
            String name = server.getName();
            String path = server.getPath();
            NetworkShare network = serverManager.getServer();
            if (network != null) {
                String tempStr = network.getPath();
                if (path != null && tempStr != null && path.equals(tempStr)) {
                    network.setUsername(userName);
                    network.setPort(server.getPort());
                    network.setName(name);
                    serverManager.setServer(network);
                    serverManager.recordClientKey();
                    // A plain ResultHolder is passed, so the result of this update is not acted on
                    // here.
                    serverTaskRunner.onPersonUpdate(new ResultHolder<NetworkShare>(), network);
                    if (serverAdapter != null) {
                        serverAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
            // A missing adapter or list falls back to a new empty list.
            List<NetworkShare> list = serverAdapter == null ? null : serverAdapter.getPath();
            if (list == null) {
                list = new ArrayList<NetworkShare>();
            }
            int size = list.size();
            for (int i = 0; i < size; i++) {
                NetworkShare item = list.get(i);
                String tempPath = item.getPath();
                if (path != null && tempPath != null && path.equals(tempPath)) {
                    item.setUsername(userName);
                    item.setPort(server.getPort());
                    item.setName(name);
                    list.remove(item);
                    list.add(0, item);
                    setAsDefaultServer(server);
                    return;
                }
            }
            if (list != null) {
                list.add(0, server);
                setAsDefaultServer(server);
            }
            serverAdapter.setItems(list, true);
        }
    }

    /**
     * Asks the server task runner to switch to the given server in the background.
     *
     * @param server the server to be persisted
     */
    private void setAsDefaultServer(NetworkShare server) {
        serverTaskRunner.onPersonFlag(new SetDefaultServerTask(this, server), "SelveVel");
    }

    
    /**
     * Removes the server along resetting the state.
     *
     * @param deviceInfo device information to be removed.
     */
    synchronized void removeServer(ServerInfo deviceInfo) {
        // Announcements whose version is not one of these three tags are ignored.
        String serverVersion = deviceInfo.getVersion();
        if ("vms-box".equals(serverVersion) || "vms".equals(serverVersion)
                                                                          || ("vms2".equals(serverVersion))) {
            // Named after the share slots they fill: the host goes to username, the server name
            // to name, the device id to path, as ServerDiscoveryPage and ServerInputCallback do.
            String uuid = deviceInfo.getAddress();
            String address = deviceInfo.getName();
            int port = deviceInfo.getPort();
            String name = deviceInfo.getDeviceId();
            String guid = deviceInfo.getUuid();
            String simpleUd = deviceInfo.getExtra();
            NetworkShare network = new NetworkShare(null, address, null, null, uuid,
                    Integer.valueOf(port), serverVersion, "SelveVel", null, null, 0, name, guid, simpleUd);

            NetworkShare currentNetwork = serverManager.getServer();

            // When the departing device is the starting server, currentServer is dropped if
            // ServerManager now holds a different server; otherwise it is marked lost with timeout
            // 0.
            if (currentServer != null) {
                String tempStr = currentServer.getPath();
                // The announced device id is compared with getPath(), which holds it.
                if (name != null && tempStr != null && name.equals(tempStr)) {
                    if (currentNetwork != null) {
                        if (!tempStr.equals(currentNetwork.getPath())) {
                            currentServer = null;
                        } else {
                            currentServer.setTimeout(0);
                        }
                    } else {
                        currentServer.setTimeout(0);
                    }
                }
            }

            // The active server stays listed but goes offline: keys are cleared, the id is set to
            // 0 and a message is shown. Any other server is removed by NetworkShare.equals against
            // the share built above.
            if (currentNetwork != null) {
                String tempStr = currentNetwork.getPath();
                if (name != null && tempStr != null && name.equals(tempStr)) {
                    VmsLogger.info("current server die");
                    ServerManager.clientKeys.clear();
                    serverManager.setCurrentId(0);
                    if (serverAdapter != null) {
                        serverAdapter.notifyDataSetChanged();
                    }
                    showMessageId(R.string.server_connect_server_outline);
                } else {
                    List<NetworkShare> list = serverAdapter.getPath();
                    if (list != null) {
                        list.remove(network);
                        if (serverAdapter != null) {
                            serverAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                List<NetworkShare> list = serverAdapter.getPath();
                if (list != null) {
                    list.remove(network);
                    if (serverAdapter != null) {
                        serverAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Applies a discovery announcement on the handler's thread. Only the same three version tags
     * as removeServer are handled.
     */
    synchronized void addServer(ServerInfo deviceInfo) {
        String serverVersion = deviceInfo.getVersion();
        if ("vms-box".equals(serverVersion) || "vms".equals(serverVersion)
                                                                          || "vms2".equals(serverVersion)) {
            List<NetworkShare> list = serverAdapter.getPath();
            // Same slots as in removeServer: host, server name, device id.
            String uuid = deviceInfo.getAddress();
            String address = deviceInfo.getName();
            int port = deviceInfo.getPort();
            String name = deviceInfo.getDeviceId();
            String guid = deviceInfo.getUuid();
            String simpleName = deviceInfo.getExtra();

            NetworkShare network = new NetworkShare(null, address, null, null, uuid, Integer.valueOf(port),
                    serverVersion, "SelveVel", null, null, 0, name, guid, simpleName);

            // Marks the starting server as seen again, so a later tap on it takes the normal
            // selection path instead of the retry.
            if (currentServer != null) {
                String tempStr = currentServer.getPath();
                if (name != null && tempStr != null && name.equals(tempStr)) {
                    currentServer.setTimeout(1);
                }
            }

            // first entry
            if (list == null) {
                list = new ArrayList<NetworkShare>();
                list.add(network);
                serverAdapter.setItems(list, true);
            } else {
                boolean findResult = false;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    NetworkShare networkShare = list.get(i);
                    String tempGuid = networkShare.getPath();
                    // Rows are matched on the device id stored in getPath. The loop does not stop
                    // at the first match, so every matching row is refreshed.
                    if (tempGuid != null && name != null && tempGuid.equals(name)) {
                        findResult = true;
                        NetworkShare currentNetworkShare = serverManager.getServer();
                        if (currentNetworkShare != null) {
                            String tempStr = currentNetworkShare.getPath();
                            // If the matched row is the active server, the reconnect is complete:
                            // the timeout is cancelled, the spinner is hidden and the share is
                            // persisted with id 1.
                            if (tempStr != null && tempStr.equals(name)) {
                                // The username and name fields take the host and the server name,
                                // the same layout used by the NetworkShare constructor.
                                networkShare.setUsername(uuid);
                                networkShare.setName(address);
                                networkShare.setPort(Integer.valueOf(port));
                                list.set(i, networkShare);
                                if (serverAdapter != null) {
                                    serverAdapter.hideProgress();
                                }
                                handler.removeCallbacks(timeoutRunnable);
                                serverManager.setServer(networkShare);
                                serverManager.recordClientKey();
                                serverManager.setCurrentId(1);
                            } else {
                                networkShare.setUsername(uuid);
                                networkShare.setName(address);
                                networkShare.setPort(Integer.valueOf(port));
                                list.set(i, networkShare);
                            }
                        } else {
                            networkShare.setUsername(uuid);
                            networkShare.setName(address);
                            networkShare.setPort(Integer.valueOf(port));
                            list.set(i, networkShare);
                        }
                    }
                }
                // A device not yet listed is appended at the end.
                if (!findResult) {
                    list.add(network);
                }

                if (serverAdapter != null) {
                    serverAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                    addServerLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The empty view opens Wi-Fi settings. The add-server prompt opens the server guide screen
        // with request code 0.
        switch (v.getId()) {
        case R.id.empty_container:
            NetworkUtils.openWifiSettings(activity);
            break;
        case R.id.empty_view:
            Intent intent = new Intent(activity, FragmentManagerActivity.class);
            intent.putExtra("fragment_name", ServerGuideFragment.class.getName());
            activity.startActivityForResult(intent, 0);
            break;
        }
    }

    /**
     * Resumes browsing only once the discovery service is connected, then shows the spinner and
     * schedules EmptyStateOnTimeout.
     */
    public void refreshServers() {
        if (ssdpService != null) {
            ssdpService.resumeBrowsing();
        }
        progressBar.setVisibility(View.VISIBLE);
        addServerLayout.setVisibility(View.GONE);
        handler.postDelayed(new EmptyStateOnTimeout(this), TIME_OUT_TIMEOUT);
    }
}
