/*
 * Stand-in for the home media server the app is the client of (stubs/server). The real server
 * can't be had; this small program answers the JSON-RPC methods the client sends (POST /jsonrpc
 * or /), serves the media files, thumbnails, subtitles and log packages at the URLs it hands out,
 * and stores the photo-backup uploads (POST /upload). Its library is computed from a folder of
 * media files. Listens on loopback only. Own code written from the client's calls; see
 * stubs/server/README.md for how to start it and the method table.
 */
package vmsserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class VmsServer {

    final HttpServer http;
    final Library library;
    final Rpc rpc;
    final File logDir;

    VmsServer(HttpServer http, Library library, Rpc rpc, File logDir) {
        this.http = http;
        this.library = library;
        this.rpc = rpc;
        this.logDir = logDir;
    }

    /**
     * Starts a server on 127.0.0.1:port (0 = a free port) for the media folder. Settings (system
     * properties): vms.server.uploads (backup root; default a new temp folder), vms.server.upgrade
     * (a version to offer as an upgrade; default none), vms.server.name (device name).
     */
    public static VmsServer start(File mediaDir, int port) throws IOException {
        File tmp = File.createTempFile("vmsserver", "");
        tmp.delete();
        tmp.mkdirs();
        String uploads = System.getProperty("vms.server.uploads");
        File backupRoot = uploads != null ? new File(uploads).getAbsoluteFile() : new File(tmp, "backup");
        backupRoot.mkdirs();
        Library library = new Library(mediaDir.getAbsoluteFile(), backupRoot);
        library.scan();
        File logDir = new File(tmp, "logs");
        Rpc rpc = new Rpc(library, logDir, System.getProperty("vms.server.upgrade"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final VmsServer server = new VmsServer(http, library, rpc, logDir);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    server.handle(ex);
                } catch (Exception e) {
                    server.send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
                } finally {
                    ex.close();
                }
            }
        });
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public File getBackupRoot() {
        return library.backupRoot;
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts it alone: java vmsserver.VmsServer MEDIA_DIR (port from -Dvms.server.port, default 32080). */
    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/server/sample");
        VmsServer server = start(dir, Integer.getInteger("vms.server.port", 32080).intValue());
        System.out.println("VMS stand-in serving " + dir.getAbsolutePath() + " on http://127.0.0.1:"
                + server.getPort() + "/jsonrpc (backup root " + server.getBackupRoot() + ")");
    }

    void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath();
        String method = ex.getRequestMethod();
        if ("POST".equals(method) && "/upload".equals(path)) {
            upload(ex);
        } else if ("POST".equals(method)) {
            jsonRpc(ex);
        } else if (ex.getRequestURI().getRawQuery() != null && ex.getRequestURI().getRawQuery().startsWith("command=")) {
            // the XML command channel: GET /?command=X&channelname=...
            java.util.Map<String, String> q = new java.util.HashMap<String, String>();
            for (String kv : ex.getRequestURI().getRawQuery().split("&")) {
                int i = kv.indexOf('=');
                q.put(i < 0 ? kv : kv.substring(0, i), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            send(ex, 200, "text/xml; charset=UTF-8", rpc.command(q, "http://127.0.0.1:" + getPort()).getBytes("UTF-8"));
        } else if (path.startsWith("/image/")) {
            // a picture by the key the client builds from its "id" and "time": <pictureid>_<time>
            String key = new File(decode(path.substring("/image/".length()))).getName();
            File f = null;
            for (Library.Picture p : library.pictures()) {
                if (key.startsWith(p.id + "_")) {
                    f = p.file;
                }
            }
            if (f == null) {
                send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            } else {
                sendFile(ex, f, mime(f));
            }
        } else if (path.startsWith("/file/")) {
            // a play channel's stream (the player's vmf://<host>:<play id>/file/<channelid>)
            String file = rpc.channels.get(decode(path.substring("/file/".length())));
            if (file == null) {
                send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            } else {
                sendFile(ex, new File(file), mime(new File(file)));
            }
        } else if (path.startsWith("/download/")) {
            // a download channel's file (the downloader's vmf://ip:playid/download/<channelid>), else a log package
            String name = new File(decode(path.substring("/download/".length()))).getName();
            String channel = rpc.channels.get(name);
            if (channel != null) {
                sendFile(ex, new File(channel), "application/octet-stream");
            } else {
                sendFile(ex, new File(logDir, name), "application/zip");
            }
        } else {
            Matcher m = Pattern.compile("/(media|thumb|subtitle)/([mb])/(.*)").matcher(path);
            File f = m.matches() ? resolve(m.group(2), decode(m.group(3))) : null;
            if (f == null || !f.exists()) {
                send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            } else if ("thumb".equals(m.group(1)) && !Library.PICTURE_EXT.contains(Library.ext(f))) {
                send(ex, 200, "image/png", placeholder(f));
            } else {
                sendFile(ex, f, "subtitle".equals(m.group(1)) ? "text/plain; charset=UTF-8" : mime(f));
            }
        }
    }

    void jsonRpc(HttpExchange ex) throws IOException {
        ObjectNode answer = Rpc.M.createObjectNode();
        answer.put("jsonrpc", "2.0");
        try {
            JsonNode req = Rpc.M.readTree(ex.getRequestBody());
            answer.put("id", req.get("id"));
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
            answer.put("result", rpc.call(req.path("method").asText(), req.get("params"), base));
        } catch (Exception e) {
            ObjectNode error = answer.putObject("error");
            error.put("code", e instanceof Rpc.RpcError ? ((Rpc.RpcError) e).code : -32603);
            error.put("message", String.valueOf(e.getMessage()));
        }
        send(ex, 200, "application/json", Rpc.M.writeValueAsBytes(answer));
    }

    /**
     * The photo-backup upload: an <uploadHead>...</uploadHead> XML head, CRLF, then the file's bytes.
     * Stored as backupRoot/terminalUUID/name; 500 with "1000" when the root is gone, "md5" on a bad digest.
     */
    void upload(HttpExchange ex) throws Exception {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        String end = "</uploadHead>";
        while (!head.toString("UTF-8").endsWith(end)) {
            int b = in.read();
            if (b < 0 || head.size() > 65536) {
                send(ex, 400, "text/plain", "no uploadHead".getBytes("UTF-8"));
                return;
            }
            head.write(b);
        }
        String h = head.toString("UTF-8");
        in.read();
        in.read(); // the CRLF after the head
        if (!library.backupRoot.isDirectory()) {
            send(ex, 500, "text/plain", "1000 backup path missing".getBytes("UTF-8"));
            return;
        }
        File dir = new File(library.backupRoot, new File(tag(h, "terminalUUID", "unknown")).getName());
        dir.mkdirs();
        File dest = new File(dir, new File(tag(h, "srcFullName", "upload")).getName());
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
        }
        String md5 = tag(h, "md5", "");
        if (md5.length() > 0 && !md5.equalsIgnoreCase(Rpc.md5(dest))) {
            dest.delete();
            send(ex, 500, "text/plain", "md5 mismatch".getBytes("UTF-8"));
            return;
        }
        String modified = tag(h, "timeModified", "");
        if (modified.matches("\\d+")) {
            long t = Long.parseLong(modified);
            dest.setLastModified(t < 100000000000L ? t * 1000 : t);
        }
        rpc.log("upload " + dest);
        library.scan();
        send(ex, 200, "text/plain", "ok".getBytes("UTF-8"));
    }

    static String tag(String xml, String name, String def) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : def;
    }

    File resolve(String root, String rel) throws IOException {
        File base = "m".equals(root) ? library.mediaDir : library.backupRoot;
        File f = new File(base, rel).getCanonicalFile();
        return f.getPath().startsWith(base.getCanonicalPath()) ? f : null;
    }

    static String relative(File root, File f) {
        String r = root.getAbsolutePath();
        String p = f.getAbsolutePath();
        return p.length() > r.length() ? p.substring(r.length() + 1).replace(File.separatorChar, '/') : "";
    }

    static String decode(String s) throws IOException {
        return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
    }

    static String mime(File f) {
        String e = Library.ext(f);
        if (Library.PICTURE_EXT.contains(e)) {
            return "image/" + ("jpg".equals(e) ? "jpeg" : e);
        }
        return Library.VIDEO_EXT.contains(e) ? "video/" + e : "application/octet-stream";
    }

    /** Missing art: one solid colour, picked from the item's name. */
    static byte[] placeholder(File f) throws IOException {
        BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((f.getName().hashCode() & 0xff) / 255f, 0.5f, 0.7f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Sends a file, honouring a single "Range: bytes=a-b" as players ask. */
    void sendFile(HttpExchange ex, File f, String type) throws IOException {
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        long len = f.length();
        long from = 0;
        long to = len - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (m != null && m.matches() && m.group(1).length() > 0) {
            from = Math.min(len, Long.parseLong(m.group(1)));
            to = m.group(2).length() > 0 ? Math.min(to, Long.parseLong(m.group(2))) : to;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = Math.max(0, to - from + 1);
        ex.sendResponseHeaders(m != null && m.matches() && m.group(1).length() > 0 ? 206 : 200, count == 0 ? -1 : count);
        InputStream in = new FileInputStream(f);
        try {
            in.skip(from);
            OutputStream out = ex.getResponseBody();
            byte[] buf = new byte[8192];
            while (count > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, count));
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                count -= n;
            }
        } finally {
            in.close();
        }
    }

    void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
