/*
 * Sends a movie to a play-to box and follows it through play, pause, seek and close. The box
 * address comes from the vms.playto.box property, a connected Wi-Fi network is registered with the
 * shadow ConnectivityManager, and SsdpService is bound so that PlaytoDialog can list devices. The
 * picked NetworkShare supplies the host and port that open NowPlayingFragment. The box side is
 * read through the static status and position fields of ShadowJNIRenterixPlayControl, and the app
 * side through the PlayerClient singleton's state. tearDown disconnects and releases that
 * singleton so a later test does not inherit it.
 */
package renterix.me.vms.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.selvevel.lib.playback.PlayerClient;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.dialog.DeviceSelectListener;
import renterix.me.vms.dialog.PlaytoDialog;
import renterix.me.vms.lib.browse.SsdpService;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.shadows.ShadowJNIRenterixPlayControl;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.NowPlayingFragment;

/**
 * The play-to list shows the stand-in box; the now-playing screen sends the movie to it,
 * the box's "playing" comes back, and pause, seek and stop reach the box.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayToTest {

    @After
    public void tearDown() {
        System.clearProperty("vms.playto.box");
        PlayerClient.getInstance().disconnect();
        PlayerClient.getInstance().release();
    }

    /**
     * Reads the static field by reflection; the generic return takes String from the method's
     * type.
     */
    private static String box() {
        return ReflectionHelpers.getStaticField(ShadowJNIRenterixPlayControl.class, "status");
    }

    /**
     * Polls for up to 100 rounds (idle plus 50 ms each) until both sides match, then asserts each
     * one separately so a timeout shows which side differs; the states seen in this test are 0
     * with "playing", 1 with "pause" and -1 after the screen is destroyed.
     */
    private static void until(String boxStatus, int clientState) throws InterruptedException {
        for (int i = 0; i < 100 && !(boxStatus.equals(box()) && PlayerClient.getInstance().getState() == clientState); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(boxStatus, box());
        assertEquals(clientState, PlayerClient.getInstance().getState());
    }

    @Test
    public void theListedBoxPlaysPausesSeeksAndStops() throws Exception {
        System.setProperty("vms.playto.box", "127.0.0.1:9000");
        ServerManager.getInstance().setServer(new NetworkShare(null, "Home", null, null, "127.0.0.1", 32080,
                null, "SelveVel", null, null, 0, null, null, null));
        FragmentActivity movie = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) movie.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears all networks first, so the one connected Wi-Fi network added next is the only
        // one.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            // Sets the private type name on every listed info by reflection, so code that reads
            // getTypeName() sees WIFI.
            ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        }
        // The service is created and started by Robolectric, and its binder is what bindService
        // returns for this component.
        SsdpService ssdp = Robolectric.setupService(SsdpService.class);
        shadowOf(movie.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(movie, SsdpService.class), ssdp.onBind(new Intent()));
        PlaytoDialog dialog = new PlaytoDialog(movie);
        final List<NetworkShare> chosen = new ArrayList<NetworkShare>();
        dialog.setSelectListener(new DeviceSelectListener() {
            @Override
            public void onDeviceSelected(NetworkShare device) {
                chosen.add(device);
            }
        });
        dialog.showDevices(null);
        ListView list = (ListView) dialog.findViewById(R.id.listView);
        // Waits for at least two rows, since the click below takes position 1, the second row,
        // with no view.
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        list.performItemClick(null, 1, 1);
        // The listener is called during performItemClick, so the device is already in the list
        // here.
        NetworkShare device = chosen.get(0);
        assertEquals("PlayTo stand-in", device.getName());

        Intent intent = new Intent(movie, FragmentManagerActivity.class)
                .putExtra("fragment_name", NowPlayingFragment.class.getName())
                .putExtra("title_key", "A").putExtra("file_key", "/movies/a.mkv")
                .putExtra("host_key", device.getUsername()).putExtra("port_key", device.getPort().intValue());
        ActivityController<FragmentManagerActivity> shown = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup();
        FragmentManagerActivity screen = shown.get();
        // Opening the screen sends the file, and the box must then report "playing" while the
        // client reaches state 0.
        until("playing", 0);
        assertEquals("/movies/a.mkv", PlayerClient.getInstance().getFile());

        // The screen learns "playing" from a task the client posts to the main looper after it sets its
        // state: the pause is clicked once that task has run, waited for with a bound.
        PlayToVideoFragment controller = ReflectionHelpers.getField(
                screen.getSupportFragmentManager().findFragmentById(R.id.content), "controller");
        // Each round sleeps before idling, so a task the client posts from its own thread is in
        // the queue when the looper runs.
        for (int i = 0; i < 100 && controller.playState != 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, controller.playState);
        screen.findViewById(R.id.play_pause).performClick();
        until("pause", 1);
        // A position above zero after the pause is what makes the seek back to 0 below observable.
        assertTrue((Long) ReflectionHelpers.getStaticField(ShadowJNIRenterixPlayControl.class, "position") > 0);
        SeekBar bar = (SeekBar) screen.findViewById(R.id.seekbar);
        // Only onStopTrackingTouch is called, with the bar's current progress, which is what the
        // seek is sent with.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The loop only sleeps and never idles the looper, so the box position has to reach 0
        // without further main-thread work; it waits at most about 2 s.
        for (int i = 0; i < 40 && (Long) ReflectionHelpers.getStaticField(ShadowJNIRenterixPlayControl.class, "position") > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0L, ((Long) ReflectionHelpers.getStaticField(ShadowJNIRenterixPlayControl.class, "position")).longValue());

        // The box's stop comes back (result 100); the finished screen is destroyed and frees the client.
        PlayerClient client = PlayerClient.getInstance();
        screen.findViewById(R.id.close).performClick();
        // Result code 100 is set once the box's stop comes back.
        for (int i = 0; i < 100 && shadowOf(screen).getResultCode() != 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("stop", box());
        assertTrue(screen.isFinishing());
        shown.destroy();
        // Lets posted teardown work run for 500 ms of looper time, after which the client reads
        // -1.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(-1, client.getState());
    }
}
