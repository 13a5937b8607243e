/*
 * Sends JSON-RPC requests over HTTP through one shared client. configure() stores the host, port
 * and credentials that call(ObjectNode) and openStream() use. call() POSTs the request as UTF-8
 * JSON and reads the whole reply. A non-200 status becomes an IOException, and an unparsable reply
 * or an "error" object becomes a JsonRpcException. FileFetcher and UrlResolver read the same host
 * and port to build their own URLs.
 */
package jsonrpc.api.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.util.JsonRpcLogger;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Sends JSON-RPC 2.0 requests to the media server over HTTP: the request object is POSTed as the
 * body to http://host:port/jsonrpc, and the whole response object (with "result") comes back.
 * One shared instance; configure() sets the server that call(ObjectNode) uses.
 */
public final class JsonRpcClient {

    private static final String TAG = "JsonRpcClient";
    private static final String PATH = "/jsonrpc";
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();
    private static JsonRpcClient instance;

    private String host;
    private int port;
    private String userName;
    private String password;
    /**
     * Milliseconds, applied separately to connecting and to each blocking read.
     */
    private int timeout = 15000;

    private JsonRpcClient() {
    }

    public static synchronized JsonRpcClient getInstance() {
        if (instance == null) {
            instance = new JsonRpcClient();
        }
        return instance;
    }

    /**
     * Until this runs, host is null, so call(ObjectNode) fails with "no server address".
     */
    public synchronized void configure(String ip, int port, String userName, String password) {
        this.host = ip;
        this.port = port;
        this.userName = userName;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setTimeout(int milliseconds) {
        this.timeout = milliseconds;
    }

    /**
     * Sends the request to the configured server.
     */
    public ObjectNode call(ObjectNode request) throws IOException, JsonRpcException, RpcException {
        return call(request, host, port, userName, password);
    }

    /**
     * Sends no Authorization header and ignores the configured credentials.
     */
    public ObjectNode call(ObjectNode request, String ip, int port)
            throws IOException, JsonRpcException, RpcException {
        return call(request, ip, port, null, null);
    }

    /**
     * Posts the request and returns the response object. An "error" answer is raised as a
     * {@link JsonRpcException} carrying the server's code and message.
     */
    public ObjectNode call(ObjectNode request, String ip, int port, String userName, String password)
            throws IOException, JsonRpcException {
        if (ip == null) {
            throw new IOException("no server address");
        }
        JsonRpcLogger.debug(TAG, "request:" + request);
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + ip + ":" + port + PATH)
                .openConnection();
        try {
            // Every request setting must come before getOutputStream, which opens the connection.
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            if (userName != null) {
                // For user "user" and password "pw" the header is "Basic dXNlcjpwdw==". NO_WRAP
                // keeps the value on one line, and a null password is sent as empty.
                conn.setRequestProperty("Authorization", "Basic " + android.util.Base64.encodeToString(
                        (userName + ":" + (password == null ? "" : password)).getBytes("UTF-8"),
                        android.util.Base64.NO_WRAP));
            }
            OutputStream out = conn.getOutputStream();
            out.write(request.toString().getBytes("UTF-8"));
            // Closing completes the body before getResponseCode sends the request and waits for
            // the status.
            out.close();
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            String body = read(conn.getInputStream());
            JsonRpcLogger.debug(TAG, "response:" + body);
            JsonNode response;
            try {
                response = OBJECT_MAPPER.readTree(body);
            } catch (IOException e) {
                throw new JsonRpcException("malformed answer: " + e.getMessage());
            }
            // Covers a body that yields no tree, and replies such as arrays that the cast below
            // cannot take.
            if (response == null || !response.isObject()) {
                throw new JsonRpcException("malformed answer");
            }
            JsonNode error = response.get("error");
            // A JSON null "error" counts as success. {"error":{"code":-32601,"message":"Method not
            // found"}} throws with code -32601. A missing code gives 0, and a missing message uses
            // the error's JSON text.
            if (error != null && !error.isNull()) {
                int code = error.has("code") ? error.get("code").getIntValue() : 0;
                String message = error.has("message") ? error.get("message").getTextValue() : error.toString();
                throw new JsonRpcException(code, message);
            }
            // The whole reply is returned, and whether "result" is present is not checked.
            return (ObjectNode) response;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Opens the answer of the server's plain query interface (http://host:port/?query), or null
     * when it cannot be reached.
     */
    public InputStream openStream(String query) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("http://" + host + ":" + port + "/?" + query)
                    .openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            // The caller must close the stream. The query is appended unencoded, and an error
            // status makes getInputStream throw, which also returns null.
            return conn.getInputStream();
        } catch (IOException e) {
            JsonRpcLogger.error(TAG, "openStream " + e);
            return null;
        }
    }

    /**
     * Decodes as UTF-8 only after every chunk is buffered, so characters split across 4096-byte
     * reads stay intact. The input is closed even on failure.
     */
    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        try {
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
        } finally {
            in.close();
        }
        return buf.toString("UTF-8");
    }
}
