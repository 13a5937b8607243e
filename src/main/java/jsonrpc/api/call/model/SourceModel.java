/*
 * Parses directory-listing answers from the server. A SourceDirectoryResult reads the listed
 * directory and its hasmore flag, then turns each element of files into a FileItem, which may
 * carry a nested Drivespace. FileItemV2 is a lighter entry with only name and path. Every field is
 * read once in a constructor, except FileItem.checked, which stays writable.
 */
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
        public final String directory;
        public final boolean hasMore;
        /**
         * Created at its declaration and filled by the constructor loop, so files is never null
         * after construction and keeps the order of the elements.
         */
        public final List<FileItem> files = new ArrayList<FileItem>();

        public SourceDirectoryResult(final JsonNode node) {
            directory = parseString(node, "directory");
            hasMore = parseBoolean(node, "hasmore");
            for (JsonNode item : parseNodes(node, "files")) {
                files.add(new FileItem(item));
            }
        }
    }

    /**
     * A folder or disk: {name, path, checked, drivespace{...}}.
     */
    public static class FileItem extends AbstractModel {
        public final String name;
        public final String path;
        /**
         * Not final, unlike the fields beside it, so the selection can be changed after parsing
         * without building a new FileItem.
         */
        public boolean checked;
        public final Drivespace driveSpace;

        public FileItem(final JsonNode node) {
            name = parseString(node, "name");
            path = parseString(node, "path");
            checked = parseBoolean(node, "checked");
            // drivespace is parsed only when it is present and is a JSON object; a missing key, a
            // JSON null or a scalar value leaves driveSpace null.
            driveSpace = node.has("drivespace") && node.get("drivespace").isObject()
                    ? new Drivespace(node.get("drivespace")) : null;
        }
    }

    /**
     * Space of a disk: {total, used, unit}.
     */
    public static class Drivespace extends AbstractModel {
        public final int total;
        public final int used;
        public final String unit;

        public Drivespace(final JsonNode node) {
            total = parseInt(node, "total");
            used = parseInt(node, "used");
            unit = parseString(node, "unit");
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
