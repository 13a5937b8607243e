/*
 * Drives a download list screen in one of two modes: mode 0 lists finished downloads and plays
 * them on tap, and mode 1 lists pending ones and controls their transfers. Loading, deleting and
 * cancelling run as Runnables on a private HandlerThread, then post their view changes back with
 * runOnUiThread; download events from the EventBus arrive through onEvent, guarded by lock. Calls
 * should come in the order setMode, initViews, reloadAdapter, reloadData, because the adapter
 * takes the mode when it is built and ListUpdater uses both the views and the adapter.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.selvevel.download.event.Event;
import org.selvevel.download.event.EventBus;
import org.selvevel.download.event.EventListener;
import org.selvevel.download.manager.DownloadManager;
import org.selvevel.download.cache.ClientFactory;
import org.selvevel.download.task.DownloadTask;
import org.selvevel.download.task.VmfDownloadTask;
import org.selvevel.download.service.VmsDownloadService;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.ScreenUtils;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.DownloadAdapter;
import renterix.me.vms.ui.adapter.ItemPositionListener;
import renterix.me.vms.ui.view.SwipeListView;

/**
 * 视频下载管理
 */
public final class DownloadListPresenter extends ActionBarController implements
		AdapterView.OnItemClickListener, EventListener, ItemPositionListener {
	DownloadAdapter adapter;
	SwipeListView listView;
	private LinearLayout headerLayout;
	private TextView freeSpaceText;
	/**
	 * Set while a cancel is in flight so that onEvent skips per-row status repaints; ListRefresher
	 * clears it.
	 */
	boolean loading = false;
	/**
	 * Held by the delete and cancel jobs and by onEvent; the jobs take this lock before the
	 * presenter's own monitor in deleteItem and cancelItem.
	 */
	Object lock = new Object();
	DownloadManager downloadManager = ClientFactory.getInstance(activity);
	/**
	 * 0 for finished downloads, 1 for pending ones; with other values most handlers do nothing.
	 */
	int mode;
	private Handler handler2;
	private TextView emptyText;
	private View emptyView;

	public DownloadListPresenter(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		// A single background looper means that posted load, delete and cancel jobs run one at a
		// time, in the order they were posted.
		HandlerThread thread = new HandlerThread("down");
		thread.start();
		Looper looper = thread.getLooper();
		handler2 = new Handler(looper);
	}

	public void registerDownloadListener() {
		EventBus.getInstance().addListener(this);
	}

	public void initViews(View view) {
		headerLayout = (LinearLayout) view.findViewById(R.id.download_header);
		listView = (SwipeListView) view.findViewById(R.id.list_view);
		freeSpaceText = (TextView) view.findViewById(R.id.download_free_space);
		headerLayout.setVisibility(View.GONE);
		listView.setOnItemClickListener(this);
		emptyView = view.findViewById(R.id.empty_view);
		emptyText = (TextView) view.findViewById(R.id.text);

	}

	/**
	 * The network check only reports a failure as a "refresh.no.wifi.network" event; the finally
	 * block always refreshes the free space and builds a new adapter, which reaches the list view
	 * only when ListUpdater attaches it.
	 */
	public void reloadAdapter() {
		try {
			NetworkUtils.requireNetwork(activity);
		} catch (NetworkException e) {
			KeyValue kv = new KeyValue("refresh.no.wifi.network", null);
			VMSApp.getInstance().postEvent(kv);
		} finally {
			updateFreeSpace();
			adapter = new DownloadAdapter(activity);
			adapter.setListener(this);
			adapter.setCompactWidth();
			adapter.setViewMode(mode);
		}
	}

	void updateFreeSpace() {
		String downPath = PreferencesStore.getString("downloads","");
		File downFile = new File(downPath);
		// File.getFreeSpace returns 0 when the path names no partition, so an invalid folder shows
		// zero.
		long freeSpace = downFile.getFreeSpace();
		freeSpaceText.setText(resources.getString(R.string.available_space)
				+ MediaFileUtils.formatSize(freeSpace));
	}

	public void reloadData() {
		handler2.post(new ListLoader(this));
	}

	private void refreshListView() {
		// Posts FreeSpaceUpdater, so this refreshes only the free-space label and not the rows.
		activity.runOnUiThread(new FreeSpaceUpdater(this));
	}

	@Override
	public void onError(Exception e, String type) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int type = mode;
		// Only mode 0 plays on tap: the player gets the file info's getMpaa value as the file, its
		// title, and type 7.
		if (type == 0) {
			Intent intent = new Intent(activity, VideoPlayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("video.selvevel.play.file", adapter
					.getPath().get(position).getFileInfo().getMpaa());
			bundle.putString("video.play.name", adapter.getPath().get(position).getFileInfo().getTitle());
			bundle.putInt("video.play.type", 7);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

	public void unregisterDownloadListener() {
		EventBus.getInstance().removeListener(this);
	}

	@Override
	public void onItemRemoved(int position) {
		int type = mode;
		// Mode 0 deletes the row's task; mode 1 first sets loading and then cancels, so status
		// events stop repainting rows before the row is removed.
		switch (type) {
		case 0:
			handler2.post(new DeleteItemTask(this, position));
			break;
		case 1:
			loading = true;
			handler2.post(new CancelItemTask(this, position));
			break;
		default:
			break;
		}
	}

	/**
	 * The position is checked against the current size, because the list may have shrunk between
	 * posting and running. The task is discarded on the background thread; its row leaves the
	 * list on the UI thread, just before the refresh, so the list view never sees the list change
	 * unannounced.
	 */
	synchronized void deleteItem(int position) {
		List<? extends VmfDownloadTask> tasks = adapter.getPath();
		if (tasks != null && position < tasks.size()) {
			downloadManager.discardTask(tasks.get(position));
			activity.runOnUiThread(new AdapterRefresher(this, tasks.get(position)));
			refreshListView();
		}
	}

	/**
	 * Same range check and UI-thread removal as deleteItem. ListRefresher clears loading
	 * afterwards, but only when rows remain.
	 */
	synchronized void cancelItem(int position) {
		List<? extends VmfDownloadTask> tasks = adapter.getPath();
		if (tasks != null && position < tasks.size()) {
			VmfDownloadTask task = tasks.get(position);
			downloadManager.queueTask(task);
			activity.runOnUiThread(new ListRefresher(this, task));
		}
	}

	public void setMode(int type) {
		this.mode = type;
	}

	public void showEmptyView() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		// The message depends on mode: mode 0 gets the finished-downloads text and any other mode
		// gets the downloading text.
		int emptyRes = mode == 0 ? R.string.download_file_empty
				: R.string.downloading_file_empty;
		emptyText.setText(emptyRes);
	}

	public void showListView() {
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onItemInserted(int position) {
		List<? extends VmfDownloadTask> tasks = adapter.getPath();
		if (tasks != null && tasks.size() > 0) {
			VmfDownloadTask task = tasks.get(position);
			int status = task.getState();
			VmsLogger.error("jdoe test control status " + status);
			// The task's state picks the action: states 0, 1, 5 and 6 pause it, 2 and 3 restart it
			// through the download service, and 9 repaints its status icon as downloading and
			// resumes it; other states do nothing.
			switch (status) {
			case 0:
			case 1:
			case 5:
			case 6:
				task.pause(false);
				break;
			case 2:
			case 3:
				// restart the transfer through the download service
				int width = ScreenUtils.getScreenWidth(activity);
				int height = ScreenUtils.getScreenHeight(activity);
				Intent intent = new Intent(activity, VmsDownloadService.class);
				intent.setAction("continue_to_download");
				intent.putExtra("downloading_entry", adapter.getPath()
						.get(position).getFileInfo());
				// The service gets the screen size as "widthxheight"; for example, 1080 and 1920
				// give "1080x1920".
				intent.putExtra("download.resolution", width + "x"
						+ height);
				activity.startService(intent);
				break;
			case 9:
				String key = task.getFileInfo().getTagline();
				ImageView btn = (ImageView) listView.findViewWithTag(key + "status");
				if (btn != null) {
					btn.setImageResource(R.drawable.icon_downloading);
				}
				task.resume();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onEvent(Event event) {
		String name = event.getName();
		// Holding lock means an event is never handled while a delete or cancel job is running.
		synchronized (lock) {
			switch (mode) {
			case 0:
				// Mode 0 reacts only to "download_success", reloading the list and the free-space
				// label.
				if ("download_success".equals(name)) {
					reloadData();
					refreshListView();
				}
				break;
			case 1:
				if ("update_download".equals(name) || "waiting_failed".equals(name) || "download_pause_down".equals(name)) {
					DownloadTask task = (DownloadTask) event.getData();
					// While loading is set, this break leaves the whole switch and drops the
					// progress event.
					if (loading) {
						break;
					}
					if (task instanceof VmfDownloadTask) {
						activity.runOnUiThread(new ItemStatusUpdater(this, task));
					}
				}
				else if ("download_success".equals(name)) {
					reloadData();
					refreshListView();
				} else if ("delete_download".equals(name)) {
					refreshListView();
				} 
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void enableActions() {
		super.enableActions();
	}

	@Override
	public void disableActions() {
		super.disableActions();
	}

}
