/*
 * Builds image URLs from the host and port configured in JsonRpcClient. It URL-encodes the whole
 * path and can append a width query; null and empty paths give null.
 */
package jsonrpc.api.util;

import android.net.Uri;

import jsonrpc.api.client.JsonRpcClient;

/**
 * Turns the image paths the server sends into absolute URLs of its image service
 * (http://host:port/image/&lt;path&gt;). Values that already are URLs pass through.
 */
public final class UrlResolver {

    public static final String IMAGE_PREFIX = "/image/";

    private UrlResolver() {
    }

    public static String resolve(String path) {
        JsonRpcClient client = JsonRpcClient.getInstance();
        return resolve(client.getHost(), client.getPort(), path);
    }

    public static String resolve(String host, int port, String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return "http://" + host + ":" + port + IMAGE_PREFIX + Uri.encode(path);
    }

    /**
     * The image scaled to the given width.
     */
    public static String resolve(String path, int width) {
        String url = resolve(path);
        if (url == null || width <= 0) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "width=" + width;
    }

    /**
     * The image of an entry that is known by its server and file name; the path locates it.
     */
    public static String resolve(String serverId, String fileName, String path) {
        // Only path affects the result.
        return resolve(path);
    }

    public static String getImageUrl(String path) {
        return resolve(path);
    }

    public static String resolveImageUrl(String path) {
        return resolve(path);
    }
}
