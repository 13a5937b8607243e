/*
 * Runs the AirPlay path end to end under Robolectric against an AirPlayDevice on loopback. The
 * first test drives the protocol objects directly. It finds the device through JmDNSService and a
 * BrowseCallback, registers a DeviceConnection, opens a ReverseChannel for state events, and sends
 * play, scrub, rate and stop requests. The second test starts a VmsServer over a temporary media
 * folder and goes through the player's settings dialog via airPlay, once for a local file and once
 * for a server URL. Both tests call loopbackWifi first, so that discovery runs on the loopback
 * address.
 */
package cn.pellador.airplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cn.pellador.player.AirPlayServer;
import cn.pellador.request.PlayRequest;
import cn.pellador.request.PlaybackInfoRequest;
import cn.pellador.request.RateRequest;
import cn.pellador.request.ScrubRequest;
import cn.pellador.request.StopRequest;
import renterix.me.vms.R;
import renterix.me.vms.StandIn;
import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.VideoSettingDialog;
import renterix.me.vms.lib.browse.BrowseCallback;
import renterix.me.vms.lib.browse.JmDNSService;
import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.browse.ServerListeners;
import renterix.me.vms.shadows.AirPlayDevice;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import vmsserver.VmsServer;

/**
 * The JmDNS browse service finds the device stand-in announced by Bonjour on loopback;
 * the play request as AirPlayController.sendPlayRequest builds it starts the device, scrub moves
 * it, rate 0 pauses it and stop ends it; the device's states come back over the reverse channel.
 * From the player, a library movie and a channel item each go to the device picked on its AirPlay tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AirPlayTest {

    /**
     * Polls the channel's last reported state every 50 ms, up to 100 times (about 5 s), then
     * asserts it, so a timeout fails showing the last state seen.
     */
    private static void until(ReverseChannel events, int state) throws InterruptedException {
        for (int i = 0; i < 100 && events.state != state; i++) {
            Thread.sleep(50);
        }
        assertEquals(state, events.state);
    }

    /** Wi-Fi with this machine's loopback address: the browser opens JmDNS on the Wi-Fi address. */
    private static void loopbackWifi() throws Exception {
        StandIn.connectWifi();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo address = wifi.getConnectionInfo();
        Shadows.shadowOf(address).setInetAddress(InetAddress.getByName("127.0.0.1"));
        Shadows.shadowOf(wifi).setConnectionInfo(address);
    }

    @Test
    public void playScrubPauseAndStopReachTheDevice() throws Exception {
        loopbackWifi();
        // The device is announced before browsing starts, so the first scan can find it.
        AirPlayDevice device = new AirPlayDevice();
        device.announce("Stand-in TV", "01:02:03:04:05:06");
        final List<ServerInfo> found = new ArrayList<ServerInfo>();
        BrowseCallback list = new BrowseCallback() {
            @Override
            public void onDeviceFound(String event, ServerInfo server) {
                // Only events with this exact name count as a found device.
                if ("refresh.find.airplay\u3002server".equals(event)) {
                    synchronized (found) {
                        found.add(server);
                    }
                }
            }
        };
        ServerListeners.getInstance().addListener(list);
        // What the AirPlay list does once the service is bound (DeviceServiceConnection).
        JmDNSService mdns = Robolectric.setupService(JmDNSService.class);
        mdns.resumeBrowsing();
        // Waits up to 400 × 50 ms, about 20 s, for discovery.
        for (int i = 0; i < 400 && found.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The listener is removed before asserting, so a failed assertion leaves no callback
        // registered.
        ServerListeners.getInstance().removeListener(list);
        // Exactly one result is expected, so a device reported twice also fails.
        assertEquals(1, found.size());
        ServerInfo server = found.get(0);
        // As the list makes the chosen device (BrowseEventRunnable).
        DeviceInfo info = new DeviceInfo(server.getName(), server.getAddress(), server.getPort(), server.getDeviceId());
        // The port found by discovery must match the port the device listens on.
        assertEquals(device.getPort(), info.getPort());
        ConnectionManager.register(info);
        DeviceConnection conn = ConnectionManager.get(info);
        ReverseChannel events = new ReverseChannel();
        final CountDownLatch stopped = new CountDownLatch(1);
        events.setListener(new PlaybackListener() {
            @Override
            public void onStopped() {
                stopped.countDown();
            }
        });
        events.setDeviceInfo(info);
        events.start();
        // Gives the reverse channel 200 ms after start before play, whose state events the test
        // waits on.
        Thread.sleep(200);

        PlayRequest play = new PlayRequest("http://127.0.0.1:8080/a.mkv", 0.0, info);
        // The body is the request's plist converted by AirPlayServer.plistXmltobin, and it is sent
        // through sendBinaryRequest.
        play.setBody(AirPlayServer.plistXmltobin(play.toPlist()));
        assertEquals(200, conn.sendBinaryRequest(play).getResponseCode());
        assertEquals("http://127.0.0.1:8080/a.mkv", device.getLocation());
        // Waits for state 2 on the reverse channel before scrubbing.
        until(events, 2);

        // A scrub to 90 must show a position of at least 90000 with rate 1, so playback is still
        // running.
        conn.sendRequest(new ScrubRequest(90, info));
        DeviceResponse playing = conn.sendRequest(new PlaybackInfoRequest(info));
        assertTrue(playing.getPosition() >= 90000);
        assertEquals(1.0, playing.getRate(), 0);

        // Rate 0 must bring state 3 on the channel and a reported rate of 0.
        conn.sendRequest(new RateRequest(0, info));
        until(events, 3);
        assertEquals(0.0, conn.sendRequest(new PlaybackInfoRequest(info)).getRate(), 0);

        conn.sendRequest(new StopRequest(info));
        // Stop is confirmed both by onStopped within 5 s and by the device's own state.
        assertTrue(stopped.await(5, TimeUnit.SECONDS));
        assertEquals("stopped", device.getState());
        // Teardown runs in reverse order of setup: channel, connection, browsing service, then the
        // device.
        events.stop();
        ConnectionManager.unregister(info);
        mdns.onDestroy();
        device.stop();
    }

    /**
     * From the player: its settings' AirPlay tab lists the device, and the pick sends what plays
     * to it (a library movie as its vmf:// stream, a channel item as its URL); the device plays
     * it and the player shows the TV's name.
     */
    @Test
    @Config(application = VMSApp.class)
    public void thePlayerSendsAMovieAndAChannelItemToTheDevice() throws Exception {
        // The app's crash handler ends the VM: a thread an earlier test left must not do so here.
        Thread.setDefaultUncaughtExceptionHandler(null);
        File media = Files.createTempDirectory("airplay").toFile();
        Files.write(new File(media, "Some Movie (2010).mp4").toPath(), new byte[100000]);
        Files.write(new File(media, "Clip.mkv").toPath(), new byte[100000]);
        System.setProperty("vms.player.byterate", "1000"); // 100 s of each
        // Port 0 is passed, and the actual port is read back from server.getPort for StandIn and
        // the vms.server.port property.
        VmsServer server = VmsServer.start(media, 0);
        StandIn.useServer(server.getPort());
        System.setProperty("vms.server.port", String.valueOf(server.getPort()));
        loopbackWifi();
        AirPlayDevice device = new AirPlayDevice();
        device.announce("Stand-in TV", "01:02:03:04:05:06");

        String base = "http://127.0.0.1:" + server.getPort();
        ActivityController<VideoPlayActivity> movie = StandIn.play(new File(media, "Some Movie (2010).mp4").getPath(), "Some Movie", 2);
        assertEquals("Stand-in TV", airPlay(movie.get(), device));
        // A local file reaches the device as a URL on this server under /file/, not as its file
        // path.
        assertTrue(device.getLocation().startsWith(base + "/file/"));
        // Back during AirPlay ends it on the device.
        movie.get().onBackPressed();
        // The state is polled up to 50 times, with StandIn.pass(100) between checks.
        for (int i = 0; i < 50 && !"stopped".equals(device.getState()); i++) {
            StandIn.pass(100);
        }
        assertEquals("stopped", device.getState());
        // The first player's lifecycle is ended before the second player starts.
        movie.pause().stop().destroy();

        // A server URL is sent to the device unchanged, as the equality check below confirms.
        ActivityController<VideoPlayActivity> item = StandIn.play(base + "/media/m/Clip.mkv", "Clip", 7);
        assertEquals("Stand-in TV", airPlay(item.get(), device));
        assertEquals(base + "/media/m/Clip.mkv", device.getLocation());
        item.pause().stop().destroy();
        device.stop();
        // Properties are cleared so later tests in the same JVM do not see this server's port or
        // byte rate.
        System.clearProperty("vms.server.port");
        System.clearProperty("vms.player.byterate");
        server.stop();
    }

    /** Picks the device on the player's AirPlay tab; returns what the player shows once the device plays. */
    private static String airPlay(VideoPlayActivity player, AirPlayDevice device) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JmDNSService mdns = Robolectric.setupService(JmDNSService.class);
        // The service built here is registered as the binder that bindService returns for
        // JmDNSService, so the dialog binds to this instance.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JmDNSService.class),
                mdns.onBind(null));
        // The info button starts the settings dialog for a result; Robolectric does not launch it,
        // so the dialog is built from the recorded intent.
        player.findViewById(R.id.info).performClick();
        Intent settings = Shadows.shadowOf(player).getNextStartedActivityForResult().intent;
        ActivityController<VideoSettingDialog> shown = Robolectric.buildActivity(VideoSettingDialog.class, settings).setup();
        Activity dialog = shown.get();
        // tab_chapter is the tab that shows device_list here.
        dialog.findViewById(R.id.tab_chapter).performClick();
        StandIn.pass(100);
        ListView list = (ListView) dialog.findViewById(R.id.device_list);
        // Waits up to 100 passes for discovery to fill the device list.
        for (int i = 0; i < 100 && list.getCount() == 0; i++) {
            StandIn.pass(100);
        }
        // Clicking the first row sets the dialog's result, which receiveResult then hands to the
        // player as its activity result.
        Shadows.shadowOf(list).performItemClick(0);
        Shadows.shadowOf(player).receiveResult(settings, Shadows.shadowOf(dialog).getResultCode(),
                Shadows.shadowOf(dialog).getResultIntent());
        shown.pause().stop().destroy();
        mdns.onDestroy();
        TextView tv = (TextView) player.findViewById(R.id.vod_sub);
        // Waits until the device reports playing before reading the player's label.
        for (int i = 0; i < 100 && !"playing".equals(device.getState()); i++) {
            StandIn.pass(100);
        }
        // The picked device is read back from the dialog's result extra under the key airplay.
        DeviceInfo info = (DeviceInfo) Shadows.shadowOf(dialog).getResultIntent().getSerializableExtra("airplay");
        // Asked on a connection of its own: the app's connection is the app's, polled by its thread.
        DeviceConnection own = new DeviceConnection(info);
        // Rate 1 confirms playback from the device's own report.
        assertEquals(1.0, own.sendRequest(new PlaybackInfoRequest(info)).getRate(), 0);
        own.close();
        assertEquals("playing", device.getState());
        StandIn.pass(100);
        // The label must be on screen; its text is what the caller compares against the device
        // name.
        assertTrue(tv.isShown());
        return tv.getText().toString();
    }
}
