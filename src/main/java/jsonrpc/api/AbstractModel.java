/*
 * Gives models one shared way to read fields from a parsed JSON object and to build arrays for
 * sending. Every reader goes through has, so a missing key, a key set to JSON null and a null node
 * all give the same default. The Parcelable methods write nothing.
 */
package jsonrpc.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;

/**
 * Base of the JSON models: parse helpers for reading a server answer, and toJsonNode() for
 * sending a model as a parameter. A missing key gives null, -1, false or 0.
 */
public abstract class AbstractModel implements Parcelable {

    protected static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * The model as JSON, for models sent as parameters; read-only models give null.
     */
    public JsonNode toJsonNode() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    private static boolean has(JsonNode node, String key) {
        // JSON null counts as missing, so {"a":null} and {} read the same way.
        return node != null && node.has(key) && !node.get(key).isNull();
    }

    protected static String parseString(JsonNode node, String key) {
        if (!has(node, key)) {
            return null;
        }
        JsonNode value = node.get(key);
        // Non-text values are turned into text, e.g. the number 42 gives "42".
        return value.isTextual() ? value.getTextValue() : value.asText();
    }

    protected static int parseInt(JsonNode node, String key) {
        // A missing key gives -1, which cannot be told apart from a stored -1; parseInteger gives
        // null instead.
        return has(node, key) ? node.get(key).asInt() : -1;
    }

    /**
     * Like parseInt, but null when the key is missing.
     */
    protected static Integer parseInteger(JsonNode node, String key) {
        return has(node, key) ? Integer.valueOf(node.get(key).asInt()) : null;
    }

    protected static boolean parseBoolean(JsonNode node, String key) {
        return has(node, key) && node.get(key).asBoolean();
    }

    protected static double parseDouble(JsonNode node, String key) {
        return has(node, key) ? node.get(key).asDouble() : 0;
    }

    protected static ArrayList<String> parseStringArray(JsonNode node, String key) {
        final ArrayList<String> list = new ArrayList<String>();
        // Both array readers give an empty list, never null, when the key is missing or holds
        // something other than an array. Entries are converted one by one.
        if (has(node, key) && node.get(key).isArray()) {
            for (JsonNode item : node.get(key)) {
                list.add(item.asText());
            }
        }
        return list;
    }

    protected static ArrayList<Integer> parseIntegerArray(JsonNode node, String key) {
        final ArrayList<Integer> list = new ArrayList<Integer>();
        if (has(node, key) && node.get(key).isArray()) {
            for (JsonNode item : node.get(key)) {
                list.add(Integer.valueOf(item.asInt()));
            }
        }
        return list;
    }

    /**
     * The entries of the array under key (empty when missing).
     */
    protected static List<JsonNode> parseNodes(JsonNode node, String key) {
        final ArrayList<JsonNode> list = new ArrayList<JsonNode>();
        if (has(node, key) && node.get(key).isArray()) {
            for (JsonNode item : node.get(key)) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The value under key as JSON text (objects are written out), or null.
     */
    protected static String parseJsonText(JsonNode node, String key) {
        if (!has(node, key)) {
            return null;
        }
        JsonNode value = node.get(key);
        // A string comes back without quotes, while an object or array is serialized, e.g. {"a":1}
        // gives the text {"a":1}.
        return value.isTextual() ? value.getTextValue() : value.toString();
    }

    protected static ArrayNode toArray(List<?> values) {
        // Uses the same mapping as AbstractCall.addParameter for lists, except that a null list
        // gives an empty array instead of being skipped.
        final ArrayNode array = OBJECT_MAPPER.createArrayNode();
        if (values != null) {
            for (Object value : values) {
                if (value instanceof AbstractModel) {
                    array.add(((AbstractModel) value).toJsonNode());
                } else if (value instanceof Integer) {
                    array.add(((Integer) value).intValue());
                } else if (value != null) {
                    array.add(value.toString());
                }
            }
        }
        return array;
    }
}
