package renterix.me.vms.shadows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Where the native stand-ins find the media-server stand-in: system properties vms.server.host
 * (default 127.0.0.1) and vms.server.port; it answers JSON-RPC by HTTP POST at /jsonrpc.
 */
final class StandInServer {
    private StandInServer() {
    }

    static String host() {
        return System.getProperty("vms.server.host", "127.0.0.1");
    }

    /** -1 when no port is set. */
    static int port() {
        return Integer.getInteger("vms.server.port", -1);
    }

    /**
     * A VTX stream, vmf://ip:playid/path (the play id being the server's VTX port), as the
     * media-server stand-in's http://host:port/path.
     */
    static String http(String vmf) {
        String rest = vmf.substring("vmf://".length());
        return "http://" + host() + ":" + port() + rest.substring(Math.max(0, rest.indexOf('/')));
    }

    /** Posts one JSON-RPC message and returns the answer's body. */
    static byte[] post(byte[] body) throws IOException {
        if (port() <= 0) {
            throw new IOException("vms.server.port is not set");
        }
        URL url = new URL("http://" + host() + ":" + port() + "/jsonrpc");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setConnectTimeout(3000);
        c.setReadTimeout(15000);
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        OutputStream out = c.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        if (c.getResponseCode() >= 400) {
            throw new IOException("HTTP " + c.getResponseCode());
        }
        InputStream in = c.getInputStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[65536];
            for (int n; (n = in.read(buf)) > 0; ) {
                answer.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return answer.toByteArray();
    }
}
