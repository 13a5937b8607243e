/*
 * Android service that owns a JmDNSBrowser for its whole life. onCreate starts browsing and
 * onDestroy stops it. onStartCommand maps intent actions to browser calls, or to database tasks
 * posted on the inherited handler thread. Bound clients reach pauseBrowsing and resumeBrowsing
 * through JmDNSBinder, and these toggle AirPlay discovery.
 */
package renterix.me.vms.lib.browse;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import renterix.me.media.model.NetworkShare;

/**
 * 使用JmDNS实现的服务发现
 * 
 */
public class JmDNSService extends AbstractService {

	private Browser browser;

	private JmDNSBinder binder = new JmDNSBinder(this);

	@Override
	public void onCreate() {
		super.onCreate();

		browser = new JmDNSBrowser(getApplicationContext());
		browser.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or an unknown action leaves everything unchanged.
		if (intent != null) {
			final String action = intent.getAction();
			if (ServerListeners.ACTION_FIND_VMS.equals(action)) {
				if (browser != null) {
					browser.addServiceType(ServerListeners.TYPE_VMSHOST);
				}
			} else if (ServerListeners.ACTION_STOP_VMS.equals(action)) {
				if (browser != null) {
					browser.removeServiceType(ServerListeners.TYPE_VMSHOST);
				}
			} else if (ServerListeners.ACTION_SAVE_VMS_SERVER.equals(action)) {
				// The entity comes from the ETA_VMS_SERVER extra. The posted task runs applyServer
				// later on the handler thread, not here.
				NetworkShare server = (NetworkShare) intent
						.getSerializableExtra(ServerListeners.ETA_VMS_SERVER);
				handler.post(new SaveJmDNSServerTask(this, server));
			} else if (ServerListeners.ACTION_UPDATE_VMS_SERVER.equals(action)) {
				NetworkShare server = (NetworkShare) intent
						.getSerializableExtra(ServerListeners.ETA_VMS_SERVER);
				handler.post(new UpdateJmDNSServerTask(this, server));
			} else if (ServerListeners.ACTION_UPDATE_BACKUP_SERVER
					.equals(action)) {
				NetworkShare server = (NetworkShare) intent
						.getSerializableExtra(ServerListeners.ETA_VMS_SERVER);
				handler.post(new UpdateJmDNSBackupServerTask(this, server));
			}
		}

		// Not sticky: if the process is killed, the system does not recreate the service until
		// something starts it again.
		return Service.START_NOT_STICKY;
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

	public final void pauseBrowsing() {
		if (browser != null) {
			browser.pauseSearch();
		}
	}

	public final void resumeBrowsing() {
		if (browser != null) {
			browser.resumeSearch();
		}
	}
}
