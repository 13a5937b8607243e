package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * Filter values of the video library (years, countries, genres): each a string, or {label}.
 */
public final class LibraryModel {

    private LibraryModel() {
    }

    static String label(JsonNode node) {
        return node.isValueNode() ? node.asText() : parseLabel(node);
    }

    private static String parseLabel(JsonNode node) {
        return node.has("label") ? node.get("label").asText() : null;
    }

    public static class YearDetail extends AbstractModel {
        public final String b;

        public YearDetail(final JsonNode node) {
            b = label(node);
        }
    }

    public static class CountryDetail extends AbstractModel {
        public final String e;

        public CountryDetail(final JsonNode node) {
            e = label(node);
        }
    }

    public static class GenreDetail extends AbstractModel {
        public final String e;

        public GenreDetail(final JsonNode node) {
            e = label(node);
        }
    }
}
