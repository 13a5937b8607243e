package cn.pellador.airplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cn.pellador.player.AirPlayServer;
import cn.pellador.request.PlayRequest;
import cn.pellador.request.PlaybackInfoRequest;
import cn.pellador.request.RateRequest;
import cn.pellador.request.ScrubRequest;
import cn.pellador.request.StopRequest;
import renterix.me.vms.StandIn;
import renterix.me.vms.lib.browse.BrowseCallback;
import renterix.me.vms.lib.browse.JmDNSService;
import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.browse.ServerListeners;
import renterix.me.vms.shadows.AirPlayDevice;

/**
 * Job 18 below AirPlayController (it waits for the local player): the JmDNS browse service finds
 * the device stand-in announced by Bonjour on loopback; the play request as
 * AirPlayController.sendPlayRequest builds it starts the device, scrub moves it, rate 0 pauses it
 * and stop ends it; the device's states come back over the reverse channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AirPlayTest {

    private static void until(ReverseChannel events, int state) throws InterruptedException {
        for (int i = 0; i < 100 && events.state != state; i++) {
            Thread.sleep(50);
        }
        assertEquals(state, events.state);
    }

    @Test
    public void playScrubPauseAndStopReachTheDevice() throws Exception {
        // Wi-Fi with this machine's loopback address: the browser opens JmDNS on the Wi-Fi address.
        StandIn.connectWifi();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo address = wifi.getConnectionInfo();
        Shadows.shadowOf(address).setInetAddress(InetAddress.getByName("127.0.0.1"));
        Shadows.shadowOf(wifi).setConnectionInfo(address);
        AirPlayDevice device = new AirPlayDevice();
        device.announce("Stand-in TV", "01:02:03:04:05:06");
        final List<ServerInfo> found = new ArrayList<ServerInfo>();
        BrowseCallback list = new BrowseCallback() {
            @Override
            public void onDeviceFound(String event, ServerInfo server) {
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
        for (int i = 0; i < 400 && found.isEmpty(); i++) {
            Thread.sleep(50);
        }
        ServerListeners.getInstance().removeListener(list);
        assertEquals(1, found.size());
        ServerInfo server = found.get(0);
        // As the list makes the chosen device (BrowseEventRunnable).
        DeviceInfo info = new DeviceInfo(server.getName(), server.getAddress(), server.getPort(), server.getDeviceId());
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
        Thread.sleep(200);

        PlayRequest play = new PlayRequest("http://127.0.0.1:8080/a.mkv", 0.0, info);
        play.setBody(AirPlayServer.plistXmltobin(play.toPlist()));
        assertEquals(200, conn.sendBinaryRequest(play).getResponseCode());
        assertEquals("http://127.0.0.1:8080/a.mkv", device.getLocation());
        until(events, 2);

        conn.sendRequest(new ScrubRequest(90, info));
        DeviceResponse playing = conn.sendRequest(new PlaybackInfoRequest(info));
        assertTrue(playing.getPosition() >= 90000);
        assertEquals(1.0, playing.getRate(), 0);

        conn.sendRequest(new RateRequest(0, info));
        until(events, 3);
        assertEquals(0.0, conn.sendRequest(new PlaybackInfoRequest(info)).getRate(), 0);

        conn.sendRequest(new StopRequest(info));
        assertTrue(stopped.await(5, TimeUnit.SECONDS));
        assertEquals("stopped", device.getState());
        events.stop();
        ConnectionManager.unregister(info);
        mdns.onDestroy();
        device.stop();
    }
}
