package org.selvevel.download.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.selvevel.download.event.Event;
import org.selvevel.download.event.EventBus;
import org.selvevel.download.event.EventListener;

import renterix.me.media.data.local.db.DaoFactory;
import renterix.me.media.model.VideoInfo;
import renterix.me.vms.StandIn;

/**
 * A download added through the service runs to the end: the file lands on storage and the job's
 * record moves from pending to finished. A loopback server answers the play, stream and channel
 * calls and serves the channel's bytes on the play port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VmsDownloadServiceTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final byte[] movie = new byte[300000];
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void addedDownloadEndsFinishedOnStorage() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final int port = server.getAddress().getPort();
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                byte[] body = movie;
                if ("POST".equals(ex.getRequestMethod())) {
                    JsonNode req = MAPPER.readTree(ex.getRequestBody());
                    String method = req.path("method").getTextValue();
                    String result = method.endsWith("StartPlay") ? "{\"ret\":true,\"port\":" + port + "}"
                            : "GetChannel".equals(method) ? "{\"flag\":true,\"ret\":{\"channelid\":\"ch1\","
                                    + "\"mimetype\":\"video/mp4\",\"size\":\"" + movie.length + "\"}}"
                            : "GetConvertPercent".equals(method) ? "{\"ret\":{\"convertpercent\":100}}"
                            : "{\"ret\":true,\"flag\":true}";
                    body = ("{\"jsonrpc\":\"2.0\",\"id\":" + req.get("id") + ",\"result\":" + result + "}")
                            .getBytes("UTF-8");
                }
                ex.sendResponseHeaders(200, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty("vms.server.port", String.valueOf(port));
        for (int i = 0; i < movie.length; i++) {
            movie[i] = (byte) i;
        }

        Context context = RuntimeEnvironment.getApplication();
        StandIn.connectWifi();

        final boolean[] success = new boolean[1];
        EventBus.getInstance().addListener(new EventListener() {
            public void onEvent(Event event) {
                success[0] |= "download_success".equals(event.getName());
            }
        });

        File saved = new File(Files.createTempDirectory("downloads").toFile(), "Film.mkv");
        VideoInfo entry = new VideoInfo(-1, "Film", "/media/Film.mp4", 0L, Integer.valueOf(0), "vms", -1, 0L,
                "/media/Film.mp4", "auto", "4000", 0, "127.0.0.1", port, null, null, saved.getPath(), null, null);
        Intent intent = new Intent(context, VmsDownloadService.class).setAction("add_to_download")
                .putExtra("downloading_entry", entry).putExtra("download.resolution", "720x1280");
        Robolectric.buildService(VmsDownloadService.class, intent).create().startCommand(0, 1);

        for (long end = System.currentTimeMillis() + 20000; !success[0] && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(success[0]);
        assertArrayEquals(movie, Files.readAllBytes(saved.toPath()));
        assertTrue(DaoFactory.getTvShowDao(context).findByParentId(0).isEmpty());
        List<VideoInfo> finished = DaoFactory.getTvShowDao(context).findByParentId(1);
        assertEquals(1, finished.size());
        assertEquals(saved.getPath(), finished.get(0).getMpaa());
        assertEquals(movie.length, finished.get(0).getLastPlayed());
    }
}
