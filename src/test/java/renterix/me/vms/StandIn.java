package renterix.me.vms;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.selvevel.lib.view.VideoView;
import org.selvevel.usercenter.LoginService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.factory.LibraryChangeListener;
import renterix.me.vms.lib.util.HeartbeatManager;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.ui.activity.VideoPlayActivity;

/** Setup shared by the tests that talk to a loopback server: network, server, files, answers. */
public final class StandIn {
    /**
     * Only static helpers, so no instances.
     */
    private StandIn() {
    }

    /** A connected Wi-Fi network: the managers refuse to call the server without one. */
    public static void connectWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection because the test expects the managers to check it
        // against "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing first leaves the added Wi-Fi network as the only one reported.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        }
    }

    /** Points the app at the server on this machine's given port. */
    public static void useServer(int port) {
        // The same constructor shape as the launcher's saved server, with only the name, host and
        // port set.
        ServerManager.getInstance().setServer(new NetworkShare(null, "vms", null, null, "127.0.0.1",
                port, null, null, null, null, 0, null, null, null));
    }

    /** Wi-Fi, the server on the given port, and LoginService bound for the main screen's menu. */
    public static void mainScreen(int port) {
        connectWifi();
        useServer(port);
        Application app = RuntimeEnvironment.getApplication();
        // The LoginService binder is created here so that binding from the menu resolves without a
        // running service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginService.class),
                Robolectric.buildService(LoginService.class).create().get().onBind(null));
    }

    /** Forgets what a test saved: PreferencesStore keeps the first application's preferences for the process. */
    public static void clearPreferences() {
        // The private static field is read by reflection. commit() writes synchronously, so the
        // cleared values are in place before the next test starts.
        ReflectionHelpers.<SharedPreferences>getStaticField(PreferencesStore.class, "preferences").edit().clear()
                .commit();
    }

    /**
     * Ends the main screen's heartbeat loop and waits until its thread is free, so no heartbeat
     * runs on into later tests.
     */
    public static void stopHeartbeat() throws Exception {
        HeartbeatManager heartbeat = HeartbeatManager.getInstance();
        AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(heartbeat, "currentTask");
        if (task != null) {
            // cancel(true) also interrupts the task's thread if it is running.
            task.cancel(true);
        }
        ExecutorService executor = ReflectionHelpers.getField(heartbeat, "executor");
        // The empty task is submitted behind whatever the executor still holds; once it completes,
        // within 40 s, the thread is taken as free. get throws TimeoutException if it is not.
        executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get(40, TimeUnit.SECONDS);
    }

    /**
     * Opens the player on the file as a list's play does (type: 2 a library video, 7 a URL played
     * as it is), once its surface is there, and waits until it plays or shows its error.
     */
    public static ActivityController<VideoPlayActivity> play(String file, String title, int type)
            throws InterruptedException {
        // the phone's battery state, which a device always has
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 80).putExtra("scale", 100));
        // The extra keys are the ones VideoPlayActivity reads for the file, title and type.
        Intent intent = new Intent().putExtra("video.selvevel.play.file", file)
                .putExtra("video.play.name", title).putExtra("video.play.type", type);
        ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoView surface = (VideoView) player.get().findViewById(R.id.media_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // surfaceCreated is called by hand on every registered callback, as a real surface would
        // call it on creation.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        View error = player.get().findViewById(R.id.error_text);
        // At most 100 passes of 100 ms, about 10 s. The method returns either way, so callers
        // check whether it plays or shows the error.
        for (int i = 0; i < 100 && !surface.isPlaying() && !error.isShown(); i++) {
            pass(100);
        }
        return player;
    }

    /** Runs the main looper for about the given time, on its clock and the wall clock alike. */
    public static void pass(long ms) throws InterruptedException {
        // Steps of 100 ms round up: pass(150) runs two steps, 200 ms, and pass(0) runs none.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Writes the file, making its folders. */
    public static void write(File f, String text) throws Exception {
        // The file needs a parent folder, since getParentFile is null for a bare name.
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /** Writes the file, last modified at the given second. */
    public static void write(File f, String text, long time) throws Exception {
        write(f, text);
        // Seconds become milliseconds: a time of 90 sets 90000.
        f.setLastModified(time * 1000L);
    }

    /** A screen's listener: each call is expected, then awaited without an error. */
    public static class Answer implements LibraryChangeListener {
        /**
         * A fresh latch per expected call; once counted down a latch stays open, so expect() must
         * come before each action after the first.
         */
        private CountDownLatch done = new CountDownLatch(1);
        /**
         * expect() does not reset this, so after one error every later await fails.
         */
        private Exception error;

        public void expect() {
            done = new CountDownLatch(1);
        }

        public void await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertNull(error);
        }

        @Override
        public void handleError(Exception e, String m) {
            error = e;
            done.countDown();
        }

        @Override
        public void runOnUi(Runnable result) {
            // Only the arrival is recorded; the Runnable is not run here.
            done.countDown();
        }
    }
}
