/*
 * Drives the play-to screen by binding the SSDP discovery service and listing players that report
 * what they are playing. startWorker must run before the service connects, or no DeviceScanTask is
 * posted. The scan fills items and shares serverId, clientRunning, statusPending and stopLock with
 * RemoteHandler, with view updates posted to the activity handler. Choosing an entry may repoint
 * ServerManager at the player's source server, then opens the now-playing screen and finishes the
 * activity.
 */
package renterix.me.vms.player;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerStatusInfoRequest;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.FullScreenDialog;
import renterix.me.vms.lib.browse.SsdpService;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.model.MediaKey;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.SearchResultAdapter;
import renterix.me.vms.ui.fragment.NowPlayingFragment;

final public class PlayToPanel extends ActionBarController
		implements View.OnClickListener, AdapterView.OnItemClickListener,ResultCallback {

	/**
	 * Set by release(); DeviceScanTask checks it before each device.
	 */
	boolean destroyed = false;
	boolean bound = false;
	/**
	 * Held while PlayToServiceConnection copies the service's server set and posts the scan.
	 */
	Object scanLock = new Object();
	/**
	 * Monitor on which the scan waits for RemoteHandler.OnStopClient to clear clientRunning.
	 */
	Object stopLock = new Object();

	private ServiceConnection serviceConnection = new PlayToServiceConnection(this);
	private HandlerThread workerThread;
	Handler workerHandler;
	/**
	 * Connection id written by RemoteHandler.OnConnect; the scan treats -1 as not yet reported and
	 * 0 as a failed connect.
	 */
	int serverId = -1;
	boolean clientRunning = true;
	boolean statusPending = true;
	SearchResultAdapter adapter;
	/**
	 * Synchronized because the worker thread appends to it while posted runnables and onResult
	 * read or clear it.
	 */
	List<MediaKey> items = Collections.synchronizedList(new ArrayList<MediaKey>());

	// ///////////////////////////////////////////////////
	// ui views

	ProgressBar progressBar;
	RelativeLayout noNetworkLayout;
	ListView listView;
	LinearLayout emptyLayout;

	// ///////////////////////////////////////////////////
	// life cycle
	public PlayToPanel(FragmentActivity activity, Handler handler) {
		super(activity, handler);
	}

	public final void bindViews(View rootView) {
		progressBar = (ProgressBar) rootView.findViewById(R.id.pb_play_to);
		View playToHelp = rootView.findViewById(R.id.bt_play_to_help);

		listView = (ListView) rootView.findViewById(R.id.sort_list);
		noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.cl_no_net_working);
		noNetworkLayout.setOnClickListener(this);

		playToHelp.setOnClickListener(this);
		noNetworkLayout.setVisibility(View.GONE);

		adapter = new SearchResultAdapter(activity);
		adapter.setItems(items, false);
		String serverIp=PlayerClient.getInstance().getServerIp();
		adapter.setSelectedKey(serverIp);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_empty);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_play_to_help:
			new FullScreenDialog(activity).show();
			break;
		case R.id.cl_no_net_working:

			NetworkUtils.openWifiSettings(activity);
			break;

		default:
			break;
		}
	}

	public final void startWorker() {
		// Scans sleep and block on stopLock, so they run on this looper rather than on the handler
		// passed in.
		workerThread = new HandlerThread("now playing");
		workerThread.start();

		Looper looper = workerThread.getLooper();
		workerHandler = new Handler(looper);
	}

	public final void connectService() {
		try {
			// If this throws NetworkException, binding is skipped and the no-network layout
			// replaces the progress bar.
			NetworkUtils.requireNetwork(activity);
			if (!bound) {
				final Intent intent = new Intent(activity, SsdpService.class);
				activity.bindService(intent, serviceConnection,
						Context.BIND_AUTO_CREATE);
			}
		} catch (NetworkException e) {
			noNetworkLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);

		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Entries are the MediaKeys built by the scan, each carrying its successful status request
		// in owner.
		MediaKey key = adapter.getPath().get(i);
		NetworkShare share = key.profile;

		final ServerManager manager = ServerManager.getInstance();
		NetworkShare server = manager.getServer();
		NetworkShare fileserver=null;
		PlayerStatusInfoRequest result = key.owner;
		// Records whether the file server was replaced, so refresh_connect_server is posted only
		// after the new activity has started.
		boolean mod = false;

		// switch to the server the player is playing from
		if (server == null
				|| !server.getUsername().equals(result.detail.host)) {
			// Built from the status detail's name, host and port so the app browses the server the
			// player is streaming from.
			fileserver = new NetworkShare(
					null,
					result.detail.serverName,
					null,
					null,
					result.detail.host,
					result.detail.port,
					null,
					"MediaBox",
					null,
					null,
					0,
					null, null, null);

			manager.setServer(fileserver);
			manager.recordClientKey();
			manager.setCurrentId(1);
			VMSApp.getInstance().postEvent(
					new KeyValue("clear_vms_data", null));
			mod =true;
		}

		Intent intent = new Intent(activity, FragmentManagerActivity.class);
		intent.putExtra("fragment_name", NowPlayingFragment.class.getName());
		intent.putExtra("poster_url_key", result.detail.thumbnail);
		intent.putExtra("title_key", result.detail.title);
		intent.putExtra("file_key", result.detail.file);
		intent.putExtra("serverName", share.getName());
		// The username field was filled from the device UUID during the scan, so host_key carries
		// that value rather than the address.
		intent.putExtra("host_key", share.getUsername());
		intent.putExtra("port_key", share.getPort());
		intent.putExtra("season_id", result.detail.season);
		intent.putExtra("episode_id", result.detail.episode);
		intent.putExtra("idTVshow", result.detail.idTVshow);
		intent.putExtra("playmode", result.detail.playMode);
		intent.putExtra("is.nowplaying", true);
		activity.startActivity(intent);

		if(mod)VMSApp.getInstance().postEvent(new KeyValue("refresh_connect_server", null));
		activity.finish();
	}

	public static void reset() {
	}

	// ///////////////////////////////////////////////////
	// broadcast listener related

	@Override
	public final void enableActions() {
		VMSApp.getInstance().addListener(this);
		super.enableActions();
	}

	@Override
	public final void disableActions() {
		super.disableActions();
	}

	public final void release() {
		// Makes the scan stop at its next device check; quitting the looper drops scans not yet
		// started.
		destroyed = true;
		if (workerHandler != null) {
			workerHandler.getLooper().quit();
		}
		// Drops pending posts such as ScanResultUpdater and EmptyStateChecker so they no longer
		// reach the views after release.
		handler.removeCallbacksAndMessages(null);
		VMSApp.getInstance().removeListener(this);
		if (bound) {
			bound = false;
			activity.unbindService(serviceConnection);
		}

	}

	@Override
	public void onError(Exception e, String msg) {
	}


	@Override
	public void onResult(KeyValue event) {
		String key = event.getKey();

		if ("resfresh.not.networK".equals(key) ||
				"refresh.no.wifi.network".equals(key)) {
			// On either no-network event the list is emptied and redrawn, and the no-network
			// layout replaces the progress bar.
			items.clear();
			adapter.setItems(items, true);
			progressBar.setVisibility(View.INVISIBLE);
			noNetworkLayout.setVisibility(View.VISIBLE);

		} else if ("resfresh.connect.networK".equals(key)) {
			noNetworkLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			// Five seconds after the network returns, EmptyStateChecker shows the empty layout if
			// the adapter is still empty.
			handler.postDelayed(new EmptyStateChecker(this), 5000);
		}
	}

}
