/*
 * Start-up work for the splash screen. It reads the first-start flag, restores the last and backup
 * servers from stored bookmarks, unpacks the bundled asset archives when their folders are empty,
 * and ensures the certificates. It then posts MSG_INIT_DONE at once and MSG_START_MAIN after
 * START_DELAY. The results are written straight into the activity's fields, which SplashHandler
 * reads when those messages arrive.
 */
package renterix.me.vms.ui.activity;

import java.io.File;

import renterix.me.vms.lib.rpc.BookmarkApi;
import renterix.me.vms.lib.rpc2.ProviderFactory;
import renterix.me.vms.lib.util.AssetUtils;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.upload.UploadState;

final class SplashInitTask implements Runnable {

    final SplashActivity activity;

    SplashInitTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Defaults to true when "start_app" has never been stored.
        activity.firstStart = PreferencesStore
                .getBoolean("start_app", true);
        BookmarkApi api = ProviderFactory.getMovieProvider(activity
                .getApplicationContext());
        // -1 means no backup server id has been saved.
        int backupServerId = PreferencesStore.getInt(
                "renterix.me.backup.server.id", -1);
        int lastServerId = activity.serverManager.getLastServerId(activity
                .getApplicationContext());
        // -1 means there is no previous server. When neither Wi-Fi nor Ethernet is connected, the
        // last server is made current right away.
        if (lastServerId != -1) {
            activity.currentServer = api.getBookmark(lastServerId);
            if (!NetworkUtils.isWifiOrEthernetConnected(activity)) {
                ServerManager.getInstance().setServer(activity.currentServer);
            }
        }
        if (backupServerId != -1) {
            activity.backupServer = api.getBookmark(backupServerId);
            UploadState.getInstance().setConfig(activity.backupServer);
        }

        // extract the bundled archives when the target folder is missing or empty
        File shaderDir = new File(activity.getFilesDir().getAbsoluteFile() + "/system/shaders/");
        // listFiles returns null when the path is not a directory or on an I/O error, so both
        // checks come before reading its length.
        if (!shaderDir.exists() || shaderDir.listFiles() == null || shaderDir.listFiles().length == 0) {
            AssetUtils.unzipAsset(activity, "shaders.zip", "/system/");
        }

        File settingsDir = new File(activity.getFilesDir().getAbsoluteFile() + "/system/settings/");
        if (!settingsDir.exists() || settingsDir.listFiles() == null || settingsDir.listFiles().length == 0) {
            AssetUtils.unzipAsset(activity, "settings.zip", "/system/");
        }

        AssetUtils.ensureCertificates(activity);

        // INIT_DONE is sent first. The delayed START_MAIN then relies on firstStart and the server
        // fields set above.
        activity.handler.sendEmptyMessage(SplashActivity.MSG_INIT_DONE);
        activity.handler.sendEmptyMessageDelayed(SplashActivity.MSG_START_MAIN,
                SplashActivity.START_DELAY);
    }

}
