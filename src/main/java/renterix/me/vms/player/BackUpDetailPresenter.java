/*
 * Presents the photo-backup status for the server whose id is stored in preferences. load reads
 * the saved server and its task from the providers, and may start BackupPictureService once.
 * bindViews must come before showTitle and showContent. Upload progress arrives in onResult as
 * keyed events that update the uploaded and total counters, after which the text is redrawn on the
 * handler. While total is positive the screen shows a running count; otherwise it falls back to
 * the stored task.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import renterix.me.media.model.NetworkShare;
import renterix.me.media.model.StreamInfo;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.browse.BrowseCallback;
import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.browse.ServerListeners;
import renterix.me.vms.lib.rpc2.ProviderFactory;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.upload.BackupPictureService;

/**
 * The backup state of the chosen server (pref renterix.me.backup.server.id): its name and the
 * last run's counts, kept up to date from the upload events BackupPictureService posts.
 */
public final class BackUpDetailPresenter extends ActionBarController implements
		ResultCallback, BrowseCallback {
	/**
	 * One-shot flag: load clears it after starting the upload service, so later reloads do not
	 * start it again.
	 */
	private boolean autoLoad;
	private NetworkShare server;
	private StreamInfo task;
	/** Pictures uploaded in the running backup, and of how many. */
	private int uploaded;
	private int total;
	private TextView serverText;
	private TextView stateText;

	public BackUpDetailPresenter(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		// Registering in the constructor means events can arrive before bindViews, which is why
		// the redraw checks stateText.
		VMSApp.getInstance().addListener(this);
		ServerListeners.getInstance().addListener(this);
	}

	public final void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	/** Reads the server and its last task; with autoLoad also asks the service to upload. */
	public final void load() {
		// A missing preference gives id 0, which is passed to both providers as it is.
		int serverId = PreferencesStore.getInt("renterix.me.backup.server.id", 0);
		server = ProviderFactory.getMovieProvider(activity).getBookmark(serverId);
		task = ProviderFactory.getTvProvider(activity).getTask(serverId);
		if (autoLoad) {
			autoLoad = false;
			activity.startService(new Intent(activity, BackupPictureService.class).setAction("action.run.upload"));
		}
	}

	public final void bindViews(View rootView) {
		serverText = (TextView) rootView.findViewById(R.id.backup_server_text);
		stateText = (TextView) rootView.findViewById(R.id.backup_state_text);
	}

	public final void showTitle() {
		serverText.setText(server == null ? "" : server.getName());
	}

	public final void showContent() {
		if (total > 0) {
			// Example: 3 of 10 pictures uploaded shows "3/10".
			stateText.setText(uploaded + "/" + total);
		} else {
			// With no running upload the stored task's value is shown, or "0" when the server has
			// no task.
			stateText.setText(task == null ? "0" : String.valueOf(task.getSampleRate()));
		}
	}

	public final void resume() {
		enableActions();
	}

	public final void start() {
	}

	public final void stop() {
	}

	public final void pause() {
		disableActions();
	}

	@Override
	public final void onResult(KeyValue keyValue) {
		String key = keyValue.getKey();
		if ("refresh.backup.upload.update".equals(key)) {
			// The event value is cast to StreamInfo without a check, so the sender must post that
			// type under this key.
			StreamInfo progress = (StreamInfo) keyValue.getValue();
			total = progress.getChannels();
			uploaded = progress.getBitrate();
		} else if ("refresh.backup.uplaod.end".equals(key)) {
			// Clearing total before load makes showContent fall back to the freshly read task
			// instead of the last progress count.
			total = 0;
			load();
		} else {
			// Other keys change nothing and trigger no redraw.
			return;
		}
		runOnUi(new Runnable() {
			@Override
			public void run() {
				// Events can arrive before bindViews has run, so the redraw is skipped until the
				// views exist.
				if (stateText != null) {
					showContent();
				}
			}
		});
	}

	@Override
	public final void onDeviceFound(String action, ServerInfo info) {
	}

	@Override
	public final void onError(Exception e, String method) {
	}
}
