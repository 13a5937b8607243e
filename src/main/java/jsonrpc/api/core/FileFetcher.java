/*
 * Opens a server file as a raw stream, either from a full URL or from a path placed under the host
 * and port configured in JsonRpcClient. The caller must close the stream, and any IOException is
 * logged and returns null.
 */
package jsonrpc.api.core;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jsonrpc.api.client.JsonRpcClient;
import jsonrpc.api.util.JsonRpcLogger;

/**
 * Opens files of the media server over HTTP (http://host:port&lt;prefix&gt;&lt;path&gt;).
 */
public final class FileFetcher {

    private static FileFetcher instance;

    private FileFetcher() {
    }

    public static synchronized FileFetcher getInstance() {
        if (instance == null) {
            instance = new FileFetcher();
        }
        return instance;
    }

    /**
     * The stream of the file, or null when it cannot be opened. A full URL is opened as it is.
     */
    public InputStream openStream(String url, String prefix) {
        try {
            String address = url;
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                JsonRpcClient client = JsonRpcClient.getInstance();
                address = "http://" + client.getHost() + ":" + client.getPort() + prefix + Uri.encode(url);
            }
            // No timeouts are set, so the connection defaults apply.
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            return conn.getInputStream();
        } catch (IOException e) {
            JsonRpcLogger.error("FileFetcher", "openStream " + e);
            return null;
        }
    }
}
