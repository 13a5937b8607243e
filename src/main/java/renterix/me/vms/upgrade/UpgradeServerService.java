/*
 * Android service that runs the upgrade flow against a remote upgrade manager obtained from
 * LoaderFactory. Start intents pick the action: check_update queries the version, start_download
 * asks for the download, and stop_update releases the manager. Replies arrive in the callback
 * classes, which read and change the shared state field and post to handler to keep polling with
 * the stored host and port. state is -1 when stopped, 0 after a check request, 1 after a download
 * request, and 2 or 3 once polling runs.
 */
package renterix.me.vms.upgrade;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import jsonrpc.api.call.model.SelveVelMode;

import renterix.me.vms.lib.factory.LibraryChangeListener;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.remote.callback.UpgradeCallback;

public class UpgradeServerService extends Service implements LibraryChangeListener {
    public UpgradeBinder binder = new UpgradeBinder(this);
    public int state = -1;
    public boolean checkUpdate = false;

    public UpgradeServerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if ("check_update".equals(action)) {
                state = 0;
                // The manager is recreated and rebound on every check, so a check after
                // stop_update gets a fresh, bound manager.
                upgradeManager = LoaderFactory.createUpgradeCallback(this, this);
                upgradeManager.bind(this);
                // Host and port keep their previous values when the extra is missing or the port
                // is 0; if none was ever given they stay null and 0.
                if (intent.getStringExtra("host") != null) {
                    host = intent.getStringExtra("host");
                }
                if (intent.getIntExtra("port", 0) != 0) {
                    port = intent.getIntExtra("port", 0);
                }
                checkUpdate = intent.getBooleanExtra("check_update", false);

                checkVersion(host, port);
            } else if ("start_download".equals(action)) {
                state = 1;
                // Uses the host and port stored by an earlier check; the reply goes to
                // DownloadCallback.
                upgradeManager.onUpgradeCheck(new DownloadCallback(this), host, port);
            } else if ("stop_update".equals(action)) {
                state = -1;
                stopUpdate();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private UpgradeCallback upgradeManager;
    String host;
    int port;
    @SuppressLint("HandlerLeak")
    Handler handler = new UpgradeHandler(this);

    @Override
    public void onCreate() {
        super.onCreate();
        upgradeManager = LoaderFactory.createUpgradeCallback(this, this);
        upgradeManager.bind(this);
    }

    @Override
    public final void handleError(Exception e, String searchTag) {
    }

    @Override
    public final void runOnUi(Runnable runnable) {
        // Handler() binds to the calling thread's looper, so the runnable runs on that thread's
        // queue.
        Handler mainHandler = new Handler();
        mainHandler.post(runnable);
    }

    ResultHolder<SelveVelMode.UpgradeState> checkCallback = new CheckCallback(this);


    @Override
    public void onDestroy() {
        super.onDestroy();

        stopUpdate();
    }

    public final void stopUpdate() {
        LoaderFactory.release();

        upgradeManager.bind(null);
    }

    public final void checkVersion(String host, int port) {

        upgradeManager.onUpgradeState(checkCallback, host, port);
    }


    public final void installUpdate() {
        upgradeManager.onUpgradeStart(new InstallCallback(this), host, port);
    }
}
