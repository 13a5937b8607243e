package renterix.me.vms.shadows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * Stand-in for an AirPlay video receiver, on loopback: an HTTP server answering what the app's
 * AirPlay client (cn.pellador.airplay / cn.pellador.request) sends: server-info, play (plist body
 * with Content-Location and Start-Position), scrub?position=, rate?value=, stop, playback-info
 * (XML plist with duration, position, rate) and reverse (101, then the device posts its state,
 * loading/playing/paused/stopped, as events on that connection). Nothing is decoded: the duration
 * stays 0 and the position runs with the clock at rate 1. announce() makes it known by Bonjour
 * (_airplay._tcp, a real JmDNS on 127.0.0.1), as a receiver announces itself on its network.
 */
public final class AirPlayDevice implements Runnable {
    private static final Pattern PARAM = Pattern.compile("[?&](position|value)=([-0-9.]+)");
    private final ServerSocket socket;
    private final List<OutputStream> reverse = new ArrayList<OutputStream>();
    private String location;
    private String state = "stopped";
    private double rate;
    private double position;
    private long since;
    private JmDNS mdns;

    public AirPlayDevice() throws IOException {
        socket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this, "airplay-standin");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public synchronized String getLocation() {
        return location;
    }

    public synchronized String getState() {
        return state;
    }

    /** Announces the receiver under the name, with its device id, on loopback. */
    public void announce(String name, String deviceId) throws IOException {
        mdns = JmDNS.create(InetAddress.getByName("127.0.0.1"));
        Map<String, String> txt = new HashMap<String, String>();
        txt.put("deviceid", deviceId);
        mdns.registerService(ServiceInfo.create("_airplay._tcp.local.", name, getPort(), 0, 0, txt));
    }

    public void stop() throws IOException {
        socket.close();
        if (mdns != null) {
            // Saying goodbye takes seconds; the device leaves in the background.
            final JmDNS gone = mdns;
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        gone.close();
                    } catch (IOException e) {
                        // switched off
                    }
                }
            }, "airplay-standin-bye");
            t.setDaemon(true);
            t.start();
        }
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                }, "airplay-standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String head;
            while ((head = readHead(in)) != null) {
                String line = head.substring(0, head.indexOf("\r\n"));
                String path = line.split(" ")[1];
                Matcher m = Pattern.compile("(?i)content-length:\\s*(\\d+)").matcher(head);
                byte[] body = new byte[m.find() ? Integer.parseInt(m.group(1)) : 0];
                for (int read = 0; read < body.length;) {
                    int n = in.read(body, read, body.length - read);
                    if (n < 0) {
                        return;
                    }
                    read += n;
                }
                if (path.startsWith("/reverse")) {
                    out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: PTTH/1.0\r\nConnection: Upgrade\r\n\r\n".getBytes("US-ASCII"));
                    out.flush();
                    synchronized (this) {
                        reverse.add(out);
                    }
                    return;
                }
                String reply = handle(path, new String(body, "UTF-8"));
                byte[] bytes = reply.getBytes("UTF-8");
                out.write(String.format(Locale.US, "HTTP/1.1 200 OK\r\nContent-Type: text/x-apple-plist+xml\r\nContent-Length: %d\r\n\r\n",
                        bytes.length).getBytes("US-ASCII"));
                out.write(bytes);
                out.flush();
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private synchronized String handle(String path, String body) {
        Matcher param = PARAM.matcher(path);
        double value = param.find() ? Double.parseDouble(param.group(2)) : 0;
        // The play body is read only as an XML plist and its Start-Position is never read, where a
        // real AirPlay receiver also takes a text/parameters body and starts at that fraction of
        // the media.
        if (path.equals("/play")) {
            Matcher loc = Pattern.compile("<key>Content-Location</key>\\s*<string>([^<]*)</string>").matcher(body);
            location = loc.find() ? loc.group(1) : null;
            position = 0;
            setRate(1);
        } else if (path.startsWith("/scrub")) {
            position = value;
            since = System.currentTimeMillis();
        } else if (path.startsWith("/rate")) {
            setRate(value);
        } else if (path.startsWith("/stop")) {
            setRate(0);
            location = null;
            post("stopped");
        } else if (path.startsWith("/playback-info")) {
            return String.format(Locale.US, "<plist version=\"1.0\"><dict><key>duration</key><real>0.0</real>"
                    + "<key>position</key><real>%.3f</real><key>rate</key><real>%.1f</real></dict></plist>",
                    currentPosition(), rate);
        }
        // Every other request, server-info among them, gets an empty body here, where a real
        // receiver answers server-info with a plist describing the device.
        return "";
    }

    private void setRate(double value) {
        position = currentPosition();
        since = System.currentTimeMillis();
        rate = value;
        if (location != null) {
            post(rate == 0 ? "paused" : "playing");
        }
    }

    private double currentPosition() {
        return position + rate * (System.currentTimeMillis() - since) / 1000.0;
    }

    private void post(String newState) {
        state = newState;
        String event = "<plist version=\"1.0\"><dict><key>category</key><string>video</string>"
                + "<key>state</key><string>" + newState + "</string></dict></plist>";
        for (OutputStream out : reverse) {
            try {
                out.write(String.format(Locale.US, "POST /event HTTP/1.1\r\nContent-Type: text/x-apple-plist+xml\r\nContent-Length: %d\r\n\r\n%s",
                        event.length(), event).getBytes("UTF-8"));
                out.flush();
            } catch (IOException e) {
                // the channel was closed
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            head.write(c);
            String s = head.toString("US-ASCII");
            if (s.endsWith("\r\n\r\n")) {
                return s;
            }
        }
        return null;
    }
}
