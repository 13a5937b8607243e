/*
 * Android service that runs an SsdpBrowser from onCreate to onDestroy. It turns start-command
 * intents into browser calls or into database tasks on the inherited handler thread. Bound clients
 * use SsdpBinder to reach pauseBrowsing, resumeBrowsing and getServers.
 */
package renterix.me.vms.lib.browse;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Set;

import renterix.me.media.model.NetworkShare;

public class SsdpService extends AbstractService {

	private Browser browser;

	private SsdpBinder binder = new SsdpBinder(this);

	@Override
	public void onCreate() {
		super.onCreate();

		browser = new SsdpBrowser(getApplicationContext());
		browser.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (browser != null) {
			browser.stop();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Pausing calls the browser's refresh and resuming calls searchVms, so the method names here
	 * do not match the browser calls.
	 */
	public final void pauseBrowsing() {
		if (browser != null) {
			browser.refresh();
		}
	}

	public final void resumeBrowsing() {
		if (browser != null) {
			browser.searchVms();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			if (ServerListeners.ACTION_FIND_VMS.equals(action)) {
				// Registers the "_vms-web._tcp" type, not TYPE_VMSHOST. ACTION_STOP_VMS has no
				// branch here, so it is ignored.
				browser.addServiceType("_vms-web._tcp");
			} else if (ServerListeners.ACTION_SAVE_VMS_SERVER.equals(action)) {
				NetworkShare server = (NetworkShare) intent
						.getSerializableExtra(ServerListeners.ETA_VMS_SERVER);
				handler.post(new SsdpSaveServerTask(this, server));
			} else if (ServerListeners.ACTION_UPDATE_VMS_SERVER.equals(action)) {
				NetworkShare server = (NetworkShare) intent
						.getSerializableExtra(ServerListeners.ETA_VMS_SERVER);
				handler.post(new SsdpUpdateServerTask(this, server));
			} else if (ServerListeners.ACTION_UPDATE_BACKUP_SERVER
					.equals(action)) {
				NetworkShare server = (NetworkShare) intent
						.getSerializableExtra(ServerListeners.ETA_VMS_SERVER);
				handler.post(new SsdpUpdateBackupServerTask(this, server));
			}
		}
		return Service.START_NOT_STICKY;
	}

	/**
	 * Callers must handle the null returned when no browser exists.
	 */
	public final Set<ServerInfo> getServers() {
		if (browser != null) {
			return browser.getServers();
		}

		return null;
	}

}
