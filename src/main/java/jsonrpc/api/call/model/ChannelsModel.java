/*
 * Reads one channel folder or item from a JSON-RPC answer into immutable fields; ChannelsModel
 * only groups the nested type and cannot be instantiated.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * Entries of the add-on channels.
 */
public final class ChannelsModel {

    private ChannelsModel() {
    }

    /**
     * A channel folder or item: {name, title, label, path, thumbnail, badge}.
     */
    public static class FileItem extends AbstractModel {
        public final String name;
        public final String title;
        public final String label;
        public final String path;
        public final String thumbnail;
        public final boolean hasBadge;

        /**
         * Each field is filled from its same-named key in node, except that the badge key lands in
         * hasBadge; the actual parsing is done by the AbstractModel helpers.
         */
        public FileItem(final JsonNode node) {
            name = parseString(node, "name");
            title = parseString(node, "title");
            label = parseString(node, "label");
            path = parseString(node, "path");
            thumbnail = parseString(node, "thumbnail");
            hasBadge = parseBoolean(node, "badge");
        }
    }
}
