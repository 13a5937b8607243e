/*
 * Stand-in for the media server's add-on (online) channels (stubs/server): OnlineChannels.GetDirectory
 * and OnlineChannels.GetPluginResult, served from the media folder itself (no internet). Each folder
 * under <media>/Channels is a channel; its sub-folders and video files are its items. Own code written
 * from the client's calls (OnlineChannelRpc, ChannelListController, ChannelPresenter).
 */
package vmsserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

class Channels {
    static final String ROOT = "addons://sources/video/";
    static final String SCHEME = "plugin://";

    final Rpc rpc;
    final File root;

    Channels(Rpc rpc) {
        this.rpc = rpc;
        this.root = new File(rpc.lib.mediaDir, "Channels");
    }

    /** method is the part after "OnlineChannels.". */
    JsonNode call(String method, JsonNode p, String base, ObjectNode r) throws Exception {
        if ("GetDirectory".equals(method)) {
            String path = Rpc.text(p, "strPath", "");
            ArrayNode items = r.putArray("items");
            if (path.startsWith(ROOT)) {
                // the channels: ?order=name|d-name|recent|d-recent
                String order = path.contains("order=") ? path.substring(path.indexOf("order=") + 6) : "name";
                for (File f : sorted(root, order)) {
                    if (f.isDirectory()) {
                        item(items, f, base);
                    }
                }
            } else {
                File dir = file(path);
                if (!dir.isDirectory()) {
                    throw new Rpc.RpcError(-32602, "No such channel folder: " + path);
                }
                for (File f : sorted(dir, "name")) {
                    if (f.isDirectory() || Library.VIDEO_EXT.contains(Library.ext(f))) {
                        item(items, f, base);
                    }
                }
            }
        } else if ("GetPluginResult".equals(method)) {
            File f = file(Rpc.text(p, "path", ""));
            if (!f.isFile()) {
                throw new Rpc.RpcError(-32602, "No such channel item: " + Rpc.text(p, "path", ""));
            }
            r.put("value", rpc.url(base, "media", f));
        } else {
            throw new Rpc.RpcError(-32601, "Method not found: OnlineChannels." + method);
        }
        return r;
    }

    /** {name, title, label, path, thumbnail, badge}: folders end their path with '/' and wear a badge. */
    void item(ArrayNode items, File f, String base) {
        String rel = VmsServer.relative(root, f);
        String name = f.isDirectory() ? f.getName() : Library.base(f);
        File thumb = f;
        File[] inside = f.listFiles();
        if (inside != null && inside.length > 0) {
            Arrays.sort(inside);
            thumb = inside[0];
        }
        Rpc.put(items.addObject(), "name", name, "title", name, "label", name,
                "path", SCHEME + rel + (f.isDirectory() ? "/" : ""), "thumbnail", rpc.url(base, "thumb", thumb),
                "badge", f.isDirectory());
    }

    /** The file a plugin:// path names, never outside the channels folder. */
    File file(String path) throws Rpc.RpcError {
        if (!path.startsWith(SCHEME) || path.contains("..")) {
            throw new Rpc.RpcError(-32602, "Not a channel path: " + path);
        }
        return new File(root, path.substring(SCHEME.length()));
    }

    static List<File> sorted(File dir, final String order) {
        File[] files = dir.listFiles();
        List<File> list = new ArrayList<File>(files == null ? Collections.<File>emptyList() : Arrays.asList(files));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int c = order.endsWith("recent") ? Long.valueOf(b.lastModified()).compareTo(Long.valueOf(a.lastModified()))
                        : a.getName().compareToIgnoreCase(b.getName());
                return order.startsWith("d-") ? -c : c;
            }
        });
        return list;
    }
}
