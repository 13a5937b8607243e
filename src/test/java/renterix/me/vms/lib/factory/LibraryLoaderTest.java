/*
 * Checks one library-list request end to end against a local HTTP server that answers a JSON-RPC
 * call with a single library. The server's handler records the request's method and params.type in
 * fields, and the test reads them once a callback has fired. The listener's runOnUi runs the
 * result inline and handleError stores the exception, and both count the latch down, so either
 * path releases the wait. The final checks cover what was sent (method and type) and what was
 * parsed into the holder.
 */
package renterix.me.vms.lib.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jsonrpc.api.call.model.SelveVelMode;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import renterix.me.vms.StandIn;
import renterix.me.vms.lib.remote.callback.LibraryCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * The library list loader sends SelveVel.GetLibraries to the configured server and hands the
 * parsed libraries to the screen's runOnUi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class LibraryLoaderTest {
    /**
     * Written on the server's handler thread before the reply is sent, so they are set by the time
     * the loader's callback fires.
     */
    private HttpServer server;
    private String method;
    private String type;

    @After
    public void tearDown() {
        // Factory state is released first so nothing from this test carries into the next; stop(0)
        // then closes the server without waiting on open exchanges.
        LoaderFactory.release();
        server.stop(0);
    }

    @Test
    public void libraryListArrivesOnCallback() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort() further down; backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/jsonrpc", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonNode request = new ObjectMapper().readTree(exchange.getRequestBody());
                method = request.path("method").getTextValue();
                type = request.path("params").path("type").getTextValue();
                // The reply echoes the request's id node as written, because JSON-RPC replies are
                // matched to requests by id; its one library has LibraryId 3 and name Films, the
                // values asserted at the end.
                byte[] body = ("{\"jsonrpc\":\"2.0\",\"id\":" + request.get("id") + ",\"result\":{\"ret\":true,"
                        + "\"libraries\":[{\"LibraryId\":3,\"type\":\"movie\",\"name\":\"Films\","
                        + "\"IsCustomLib\":false,\"IsSmartClassify\":true,\"thumbnails\":[]}]}}").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                // The length given is the byte count of the UTF-8 body, which sends a fixed-length
                // response whose size matches what is written next.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        StandIn.connectWifi();
        StandIn.useServer(server.getAddress().getPort());

        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous listener store the error, since a captured local
        // cannot be reassigned.
        final Exception[] error = new Exception[1];
        LibraryCallback loader = LoaderFactory.createLibraryLoader(RuntimeEnvironment.getApplication(),
                new LibraryChangeListener() {
                    @Override
                    public void handleError(Exception e, String m) {
                        error[0] = e;
                        done.countDown();
                    }

                    @Override
                    public void runOnUi(Runnable result) {
                        // Runs on the calling thread, so holder.value is filled before the latch
                        // opens.
                        result.run();
                        done.countDown();
                    }
                });
        ResultHolder<List<SelveVelMode.MediaLibrary>> holder = new ResultHolder<List<SelveVelMode.MediaLibrary>>();
        loader.onLibraries(holder, "all");

        // False here means neither callback arrived within 10 s.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNull(error[0]);
        assertEquals("SelveVel.GetLibraries", method);
        assertEquals("all", type);
        assertEquals(1, holder.value.size());
        assertEquals(3, holder.value.get(0).libraryId);
        assertEquals("Films", holder.value.get(0).name);
    }
}
