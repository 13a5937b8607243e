/*
 * Runs the launch sequence across threads. onCreate starts SplashInitTask on a worker thread,
 * while the SplashHandler created on the main thread carries the later steps via the MSG_ codes.
 * onInitDone configures the native library and chooses a download root once. forward reads
 * firstStart and serverList to pick the next screen, so initServerState must run before it;
 * otherwise serverList stays empty and a returning user lands on the welcome screen.
 */
package renterix.me.vms.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.selvevel.usercenter.JNIRenterixUtils;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.lib.util.HeartbeatManager;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.ui.fragment.WelcomeFragment;

/**
 * The launcher. SplashInitTask restores the saved servers and unpacks the start-up assets in the
 * background; the SplashHandler then connects the saved server and forwards to the first-run
 * welcome screen (first start, or no saved server; on a first start the guide shows over it) or to
 * the main screen.
 */
public class SplashActivity extends BaseActivity {

    static final int MSG_START_MAIN = 1;
    static final int MSG_INIT_DONE = 2;
    static final int MSG_FORWARD = 3;
    /** How long the splash stays up once the start-up work is done, in milliseconds. */
    static final long START_DELAY = 1000L;

    Handler handler;
    /** Pref start_app: true until a server has been chosen on the first-run screens. */
    boolean firstStart = true;
    /**
     * After initServerState it holds at most the one currentServer, and forward treats an empty
     * list as having no saved server.
     */
    List<NetworkShare> serverList = new ArrayList<NetworkShare>();
    NetworkShare currentServer;
    NetworkShare backupServer;
    ServerManager serverManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        serverManager = ServerManager.getInstance();
        // The handler is created before the init thread starts, because later steps such as
        // openMain post through it.
        handler = new SplashHandler(this);
        new Thread(new SplashInitTask(this)).start();
    }

    /** Starts the native account library and picks the storage that downloads go to. */
    void onInitDone() {
        JNIRenterixUtils.Config config = new JNIRenterixUtils.Config();
        Locale locale = getResources().getConfiguration().locale;
        // The native library gets a config directory under the app's private files directory, plus
        // the device locale's language and country codes, such as "en" and "US".
        config.configpath = getFilesDir().getAbsolutePath() + "/system/";
        config.language = locale.getLanguage();
        config.region = locale.getCountry();
        JNIRenterixUtils.init(config);

        // The download list and the episode download read this root; the volume with the most
        // free space is taken.
        if (PreferencesStore.getString("downloads", null) == null) {
            // Either source may return null and is then skipped. If both do, no root is saved and
            // the pref stays unset, so the choice is tried again on the next start.
            List<File> roots = new ArrayList<File>();
            List<File> volumes = MediaFileUtils.getExternalStorageVolumes(this);
            if (volumes != null) {
                roots.addAll(volumes);
            }
            File primary = MediaFileUtils.getExternalStorage();
            if (primary != null) {
                roots.add(primary);
            }
            Collections.sort(roots, new FreeSpaceComparator(this));
            if (!roots.isEmpty()) {
                PreferencesStore.putString("downloads", roots.get(0).getAbsolutePath());
            }
        }
    }

    /** The saved servers, the last used first; SplashInitTask restored it into currentServer. */
    void initServerState() {
        serverList.clear();
        // With no restored server the list stays empty, which sends forward to the welcome screen.
        if (currentServer != null) {
            serverList.add(currentServer);
        }
    }

    /** Logs in to the saved server and keeps the session alive. */
    void connectServer(NetworkShare server) {
        // The server address is held in the username field.
        HeartbeatManager.getInstance().start(server.getUsername(), server.getPort(),
                getApplicationContext());
    }

    /** A first start has no saved filters; any other start clears them before forwarding. */
    void openMain() {
        if (firstStart) {
            // On a first start, forwarding is posted straight to the main thread. Any other start
            // first runs SplashStartRunnable on a worker thread.
            handler.post(new ForwardRunnable(this, " first start"));
        } else {
            new Thread(new SplashStartRunnable(this)).start();
        }
    }

    void forward() {
        Intent intent;
        // The welcome screen is hosted by FragmentManagerActivity, which is told the fragment
        // class by its name.
        if (firstStart || serverList.isEmpty()) {
            intent = new Intent(this, FragmentManagerActivity.class);
            intent.putExtra("fragment_name", WelcomeFragment.class.getName());
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        if (firstStart) {
            // The first-run guide (mode 0) shows over the welcome screen.
            Intent guide = new Intent(this, GuideActivity.class);
            guide.putExtra("mode_bundle_key", 0);
            // startActivities stacks both screens with the guide on top, so leaving the guide
            // returns to the welcome or main screen beneath it.
            startActivities(new Intent[] {intent, guide});
        } else {
            startActivity(intent);
        }
        // The splash finishes so that Back from the next screen does not return to it.
        finish();
    }
}
