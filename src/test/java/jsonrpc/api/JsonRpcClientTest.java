/*
 * Checks the JSON-RPC client against a real HTTP endpoint on loopback. Before each test, start()
 * opens a server on a free port whose /jsonrpc handler parses every request into received and
 * replies with the canned answer text. That text must be set before the call is sent. send() then
 * reads the server's port back so the client reaches it. The two tests check a result read through
 * a SelveVel call object and an error reply surfacing as JsonRpcException.
 */
package jsonrpc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Scanner;

import jsonrpc.api.call.SelveVel;
import jsonrpc.api.client.JsonRpcClient;
import jsonrpc.api.exception.JsonRpcException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A call sent through JsonRpcClient to a loopback endpoint: the result, and an error answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonRpcClientTest {

    private HttpServer server;
    /**
     * The reply body for the next request; the literal text ID in it becomes the request's id.
     */
    private String answer;
    /**
     * The last request as parsed on the server side, kept so tests can assert on the envelope the
     * client sent.
     */
    private JsonNode received;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port and backlog 0 takes the default; send() learns
        // the port through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/jsonrpc", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The \A delimiter makes the whole body one token. An empty body would make next()
                // throw instead of returning.
                received = new ObjectMapper().readTree(new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
                // get("id").toString() yields the id as JSON text, so a numeric id stays unquoted
                // and a string id keeps its quotes, and the reply's id matches the request's.
                byte[] body = answer.replace("ID", received.get("id").toString()).getBytes("UTF-8");
                // Giving the exact length sends a fixed Content-Length rather than a chunked body.
                ex.sendResponseHeaders(200, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 closes the server at once, so the next test's start() gets a fresh one.
        server.stop(0);
    }

    private ObjectNode send(ObjectNode request) throws Exception {
        return JsonRpcClient.getInstance().call(request, "127.0.0.1", server.getAddress().getPort(), null, null);
    }

    @Test
    public void logInSendsTheEnvelopeAndReadsTheClientId() throws Exception {
        answer = "{\"jsonrpc\":\"2.0\",\"id\":ID,\"result\":{\"ret\":true,\"clientid\":\"c-7\"}}";
        SelveVel.Login login = new SelveVel.Login("Pixel", "127.0.0.1");
        login.setResponse(send(login.getRequest()));
        assertEquals("c-7", login.getResult());
        assertEquals("SelveVel.LogIn", received.get("method").getTextValue());
        assertEquals("2.0", received.get("jsonrpc").getTextValue());
        assertEquals("Pixel", received.get("params").get("clientname").getTextValue());
    }

    @Test
    public void anErrorAnswerIsRaisedAsJsonRpcException() throws Exception {
        answer = "{\"jsonrpc\":\"2.0\",\"id\":ID,\"error\":{\"code\":-32601,\"message\":\"Method not found\"}}";
        try {
            send(new SelveVel.GetLibraries("all").getRequest());
            // Reached only if call returned normally, which would mean the error member was not
            // turned into an exception.
            fail();
        } catch (JsonRpcException e) {
            assertEquals(-32601, e.getCode());
            assertEquals("Method not found", e.getMessage());
        }
    }
}
