/*
 * Turns year, country and genre filter entries into labels, with all three detail types sharing
 * one helper that accepts either a bare value or an object.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * Filter values of the video library (years, countries, genres): each a string, or {label}.
 */
public final class LibraryModel {

    private LibraryModel() {
    }

    /**
     * A value node gives its text, so 2010 or "2010" both give "2010"; an object gives the text
     * under label, and an object without label gives null.
     */
    static String label(JsonNode node) {
        return node.isValueNode() ? node.asText() : parseLabel(node);
    }

    private static String parseLabel(JsonNode node) {
        return node.has("label") ? node.get("label").asText() : null;
    }

    public static class YearDetail extends AbstractModel {
        public final String label;

        public YearDetail(final JsonNode node) {
            label = label(node);
        }
    }

    public static class CountryDetail extends AbstractModel {
        public final String label;

        public CountryDetail(final JsonNode node) {
            label = label(node);
        }
    }

    public static class GenreDetail extends AbstractModel {
        public final String label;

        public GenreDetail(final JsonNode node) {
            label = label(node);
        }
    }
}
