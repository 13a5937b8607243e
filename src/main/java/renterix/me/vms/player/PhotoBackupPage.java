/*
 * Drives the album selection screen for photo backup. createAdapter must run before bindViews and
 * loadAlbums, because both use albumAdapter. loadAlbums fetches media folders through
 * AlbumLoadCallback and AlbumMatchCallback, which pre-check albums that are already backed up. The
 * select-all button, the backup button and row clicks edit the adapter's checked states. The
 * backup button either starts at once or first obtains a server id through BackupIdCallback.
 * startBackup then queues newly checked albums, flags unchecked albums that were backed up, and,
 * depending on backupMode, starts the backup service and closes the activity.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import renterix.me.media.model.MediaEntry;
import renterix.me.media.model.NetworkShare;
import renterix.me.media.model.UploadItem;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.factory.FolderLoader;
import renterix.me.vms.lib.factory.ItemLoader;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.remote.callback.ListCallback;
import renterix.me.vms.lib.remote.callback.MediaFolderCallback;
import renterix.me.vms.lib.remote.callback.PersonCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.CheckedItemAdapter;
import renterix.me.vms.ui.adapter.CheckedItemHolder;
import renterix.me.vms.ui.fragment.BackUpDetailFragment;
import renterix.me.vms.upload.BackupPictureService;
import renterix.me.vms.upload.UploadState;

public final class PhotoBackupPage extends ActionBarController implements View.OnClickListener, AdapterView.OnItemClickListener {
	private String serverPath;
	private String hostInfo;
	private ListView albumList;
	private TextView selectAllButton;
	private TextView backupButton;
	CheckedItemAdapter albumAdapter;

	/**
	 * Backup target id, shared with the callbacks. A value of 0 or less makes the backup button
	 * fetch an id through taskRunner before starting.
	 */
	int serverId;
	private MediaFolderCallback dataLoader;
	ListCallback backupTaskQueue;
	private NetworkShare serverInfo;
	private PersonCallback taskRunner;
	// 0 or 1: selects the service action started by startBackup
	private int backupMode = 0;
	/**
	 * Items known to be backed up. AlbumMatchCallback sets this list and startBackup adds to it.
	 * It stays null until the match result arrives or startBackup adds the first item.
	 */
	List<UploadItem> backedUpItems = null;

	/**
	 * Reuses the folder and item loaders shared in LoaderFactory, creating each one on first use.
	 * It registers this page as a listener on both and builds a new person loader for this page.
	 */
	public PhotoBackupPage(FragmentActivity activity, Handler uiHandler) {
		super(activity, uiHandler);
		{
			final FragmentActivity activity2 = this.activity;
			if (LoaderFactory.folderLoader == null) {
				LoaderFactory.folderLoader = new FolderLoader(activity2);
			}
			LoaderFactory.folderLoader.addListener(this);
			dataLoader = LoaderFactory.folderLoader;
			if (LoaderFactory.itemLoader == null) {
				LoaderFactory.itemLoader = new ItemLoader(activity2);
			}
			LoaderFactory.itemLoader.addListener(this);
			backupTaskQueue = LoaderFactory.itemLoader;
			taskRunner = LoaderFactory.createPersonLoader(this.activity, this);
		}
	}

	public void createAdapter() {
		albumAdapter = new CheckedItemAdapter(activity);
	}

	public void setBackupArgs(String hostInfo, int serverId, int backupMode, String serverPath, NetworkShare serverInfo) {
		this.hostInfo = hostInfo;
		this.serverId = serverId;
		this.backupMode = backupMode;
		this.serverPath = serverPath;
		this.serverInfo = serverInfo;
	}

	public void bindViews(View container) {
		bindBaseViews(container);
		this.albumList = (ListView) container.findViewById(R.id.lv_albums);
		this.selectAllButton = (TextView) container.findViewById(R.id.btn_select_all);
		this.backupButton = (TextView) container.findViewById(R.id.btn_backup);
		this.albumList.setOnItemClickListener(this);
		this.selectAllButton.setOnClickListener(this);
		// The tag holds the button's next action: "All" checks every album and "Cancel" unchecks
		// them all. onClick flips the tag and the label on each press.
		this.selectAllButton.setTag("All");
		this.backupButton.setOnClickListener(this);
		albumList.setAdapter(albumAdapter);
	}

	public void loadAlbums() {
		dataLoader.onMediaFolders(new AlbumLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_select_all:
			List<MediaEntry> albums = albumAdapter.getPath();
			// If the tag is neither value, selected stays false, so every album is unchecked.
			// Example: with tag "All", the tag becomes "Cancel" and rows 0..n-1 are all set to
			// checked.
			boolean selected = false;
			String cmd = (String) v.getTag();
			if ("All".equals(cmd)) {
				// 全选
				MobclickAgent.onEvent(activity, "photo_backup", "selecting_backup_photo_album_all_selected");
				v.setTag("Cancel");
				selectAllButton.setText(R.string.select_cancel);
				selected = true;
			} else if ("Cancel".equals(cmd)) {
				MobclickAgent.onEvent(activity, "photo_backup", "selecting_backup_photo_album_all_CANCEL");
				// 全不选
				v.setTag("All");
				selectAllButton.setText(R.string.select_all);
				selected = false;
			}
			for (int i = 0; i < albums.size(); i++) {
				albumAdapter.setChecked(i, selected);
			}
			albumAdapter.notifyDataSetChanged();
			break;
		case R.id.btn_backup:
			MobclickAgent.onEvent(activity, "photo_backup", "starting_backup");
			// With no adapter, nothing happens. With no album checked, only a tip is shown and no
			// backup starts.
			if (albumAdapter != null) {
				if (albumAdapter.hasChecked()) {
					// A non-positive id means no server id is known yet. BackupIdCallback fetches
					// one from serverInfo, stores it in serverId and then calls startBackup.
					if (serverId <= 0) {
						taskRunner.onPersonUpdate(new BackupIdCallback(this), serverInfo);
					} else {
						startBackup(serverId);
					}
				} else {
					showMessageId(R.string.select_tip);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void enableActions() {
		super.enableActions();
		if (dataLoader != null) {
			dataLoader.bind(this);
		}
		if (backupTaskQueue != null) {
			backupTaskQueue.bind(this);
		}
		if (taskRunner != null) {
			taskRunner.bind(this);
		}
	}

	@Override
	public void disableActions() {
		super.disableActions();

	}

	public static void reset() {
	}

	@Override
	public void onError(Exception e, String message) {

	}

	public void startBackup(int serverId) {
		// Walks each position that has an entry in the checked-state map and builds an UploadItem
		// for that album with the given id. A checked album that is not yet in backedUpItems is
		// added there and queued through onItemResult. A checked album already listed is skipped.
		// An unchecked album that is listed gets onFlagResult with its title. Example: states {0:
		// true, 1: false}, where album 1 is listed: album 0 is queued and album 1 is flagged.
		Map<Integer, Boolean> checkedStates = albumAdapter.getCheckedStates();
		List<MediaEntry> albums = albumAdapter.getPath();

		Set<Integer> keySet = checkedStates.keySet();
		Iterator<Integer> iterator = keySet.iterator();
		UploadItem item = null;
		while (iterator.hasNext()) {
			int position = iterator.next();
			item = new UploadItem();
			MediaEntry mediaEntry = albums.get(position);
			String subtitle = mediaEntry.getSubName();
			String path = mediaEntry.getPlayPath();
			String title = mediaEntry.getTitle();
			item.setServerId(serverId);
			item.setSubName(subtitle);
			item.setPlayPath(path);
			item.setTitle(title);
			if (checkedStates.get(position)) {
				if (backedUpItems != null && backedUpItems.contains(item)) {
					continue;
				} else {
					if (backedUpItems == null) {
						backedUpItems = new ArrayList<UploadItem>();
					}
					backedUpItems.add(item);
				}
				backupTaskQueue.onItemResult(new ResultHolder<Boolean>(), item);
			} else if (backedUpItems != null && backedUpItems.contains(item)) {
				backupTaskQueue.onFlagResult(new ResultHolder<Boolean>(), title);
			}
		}
		// Mode 0 saves this.serverId, posts the close event, opens the backup detail screen and
		// starts the upload action. Mode 1 also saves the id and posts the event, but skips the
		// detail screen; it passes hostInfo and starts the server-check action. Both modes set the
		// upload index to 1 and finish the activity. Both callers set this.serverId to the
		// argument before calling.
		switch (backupMode) {
		case 0:
			PreferencesStore.putInt("renterix.me.backup.server.id", this.serverId);
			VMSApp.getInstance().postEvent(new KeyValue("refresh.close.activity", null));
			Intent intent = new Intent(activity, FragmentManagerActivity.class);
			intent.putExtra("fragment_name", BackUpDetailFragment.class.getName());
			intent.putExtra("eta.oncreate", true);
			activity.startActivity(intent);
			Intent backupIntent = new Intent(activity, BackupPictureService.class);
			backupIntent.putExtra("eta.backup.server.path", serverPath);
			backupIntent.setAction("action.run.upload");
			activity.startService(backupIntent);
			UploadState.getInstance().setUploadIndex(1);
			activity.finish();
			break;
		case 1:
			PreferencesStore.putInt("renterix.me.backup.server.id", this.serverId);
			VMSApp.getInstance().postEvent(new KeyValue("refresh.close.activity", null));
			Intent backIntent = new Intent(activity, BackupPictureService.class);
			backIntent.putExtra("eta.backup.server.path", serverPath);
			backIntent.putExtra("eta.backuped_host_info", hostInfo);
			backIntent.setAction("action.run.check.server");
			activity.startService(backIntent);
			UploadState.getInstance().setUploadIndex(1);
			activity.finish();
			break;
		default:
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Toggles the check box held in the row's tag, then copies the new state into the adapter
		// so that startBackup sees it.
		CheckedItemHolder holder = (CheckedItemHolder) view.getTag();
		CheckBox checkBox = holder.checkBox;
		checkBox.toggle();
		albumAdapter.setChecked(position, checkBox.isChecked());
	}
}
