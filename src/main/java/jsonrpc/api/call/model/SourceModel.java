package jsonrpc.api.call.model;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * Folders of the server's disks, as browsed when picking library and backup folders.
 */
public final class SourceModel {

    private SourceModel() {
    }

    /**
     * One listed directory: {directory, hasmore, files[]}.
     */
    public static class SourceDirectoryResult extends AbstractModel {
        public final String b;
        public final boolean c;
        public final List<FileItem> d = new ArrayList<FileItem>();

        public SourceDirectoryResult(final JsonNode node) {
            b = parseString(node, "directory");
            c = parseBoolean(node, "hasmore");
            for (JsonNode item : parseNodes(node, "files")) {
                d.add(new FileItem(item));
            }
        }
    }

    /**
     * A folder or disk: {name, path, checked, drivespace{...}}.
     */
    public static class FileItem extends AbstractModel {
        public final String name;
        public final String d;
        public final String path;
        public final String f;
        public boolean c;
        public final Drivespace g;

        public FileItem(final JsonNode node) {
            name = parseString(node, "name");
            d = name;
            path = parseString(node, "path");
            f = path;
            c = parseBoolean(node, "checked");
            g = node.has("drivespace") && node.get("drivespace").isObject()
                    ? new Drivespace(node.get("drivespace")) : null;
        }
    }

    /**
     * Space of a disk: {total, used, unit}.
     */
    public static class Drivespace extends AbstractModel {
        public final int b;
        public final int c;
        public final String d;

        public Drivespace(final JsonNode node) {
            b = parseInt(node, "total");
            c = parseInt(node, "used");
            d = parseString(node, "unit");
        }
    }

    /**
     * An entry of a directory listing: {name, path}.
     */
    public static class FileItemV2 extends AbstractModel {
        public final String name;
        public final String path;

        public FileItemV2(final JsonNode node) {
            name = parseString(node, "name");
            path = parseString(node, "path");
        }
    }
}
