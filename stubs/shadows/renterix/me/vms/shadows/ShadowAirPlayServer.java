package renterix.me.vms.shadows;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.pellador.player.AirPlayServer;

/**
 * Stand-in for libcoreplayer's AirPlay media server (the natives of cn.pellador.player.AirPlayServer).
 * startServer serves a local media file over HTTP on loopback and returns its URL; an http:// source
 * is handed on as it is, and a vmf:// stream as the media-server stand-in's http:// URL (StandInServer).
 * plistXmltobin hands the XML plist on as UTF-8 bytes (no binary encoding).
 * The served media has no separate audio streams.
 */
@Implements(AirPlayServer.class)
public class ShadowAirPlayServer {
    private static HttpServer server;

    @Implementation
    protected static void initServer(String localIp) {
    }

    @Implementation
    protected static synchronized String startServer(String mediaPath, int connectMode) {
        stopServer();
        if (mediaPath == null || mediaPath.startsWith("http://")) {
            return mediaPath;
        }
        if (mediaPath.startsWith("vmf://")) {
            // a VTX stream, as the downloader and player stand-ins take it: the media-server stand-in's URL
            return StandInServer.http(mediaPath);
        }
        final File media = new File(mediaPath.startsWith("file://") ? mediaPath.substring(7) : mediaPath);
        if (!media.isFile()) {
            return null;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            return null;
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, media.length());
                InputStream in = new FileInputStream(media);
                OutputStream out = exchange.getResponseBody();
                try {
                    byte[] buf = new byte[65536];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + media.getName();
    }

    @Implementation
    protected static synchronized void stopServer() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Implementation
    protected static byte[] plistXmltobin(String xmlPlist) {
        return xmlPlist == null ? null : xmlPlist.getBytes(Charset.forName("UTF-8"));
    }

    @Implementation
    protected static int getAudioStreamCount() {
        return 0;
    }

    @Implementation
    protected static int getAudioStream() {
        return -1;
    }

    @Implementation
    protected static String getAudioStreamName(int index) {
        return null;
    }

    @Implementation
    protected static void setAudioStream(int index) {
    }
}
