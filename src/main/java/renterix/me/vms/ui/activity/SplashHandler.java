/*
 * Message handler for the splash screen that dispatches three message codes to the activity. It
 * holds the activity only through a weak reference, so a delayed message does not keep a destroyed
 * activity alive. Messages that arrive after the activity has been collected are dropped.
 */
package renterix.me.vms.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.util.ServerManager;

final class SplashHandler extends Handler {

    private final WeakReference<SplashActivity> activityRef;

    public SplashHandler(SplashActivity activity) {
        this.activityRef = new WeakReference<SplashActivity>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        SplashActivity activity = activityRef.get();
        if (activity != null) {
            // On MSG_START_MAIN the server state is refreshed first. If any servers exist and this
            // is not the first start, the first one becomes the current server, its client key is
            // recorded and a connection is started. The main screen is opened in every case.
            if (msg.what == SplashActivity.MSG_START_MAIN) {
                activity.initServerState();
                if (activity.serverList.size() > 0 && !activity.firstStart) {
                    NetworkShare server = activity.serverList.get(0);
                    ServerManager serverManager = ServerManager.getInstance();
                    serverManager.setServer(server);
                    serverManager.recordClientKey();
                    serverManager.setCurrentId(1);
                    activity.connectServer(server);
                }
                activity.openMain();
            } else if (msg.what == SplashActivity.MSG_INIT_DONE) {
                activity.onInitDone();
            } else if (msg.what == SplashActivity.MSG_FORWARD) {
                activity.forward();
            }
        }

    }
}
