/*
 * Each call object holds its own params object and a unique id, and after setResponse it holds one
 * of its two result fields. The parcel form keeps only the id and the params as JSON text.
 * Subclasses fill the params in their constructors through addParameter, which leaves out null
 * values. They override the name, the list flag and the parse hooks, which getRequest and
 * setResponse read.
 */
package jsonrpc.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Base of every JSON-RPC call: builds the request envelope
 * {"jsonrpc":"2.0","method":...,"id":...,"params":{...}} and parses the "result" of the response
 * into one value ({@link #getResult()}) or a list ({@link #getResults()}).
 * <p>
 * Subclasses name their method with getName() or getCallName(), say whether they answer a list
 * with returnsList() or expectsList(), and parse with parseOne/parseResponse or
 * parseMany/parseResultList. Callers use either the short names (c, a, d, e) or the long ones
 * (getRequest, setResponse, getResult, getResults).
 *
 * @param <T> the type of the result (or of each list entry)
 */
public abstract class AbstractCall<T> implements Parcelable {

    protected static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * One counter is shared by every call object. newId is synchronized, so calls built on
     * different threads never get the same id, and the first id is 1.
     */
    private static int nextId = 0;

    /** named parameters, sent as the "params" object */
    protected final ObjectNode mParams;
    /** id of the request */
    protected final String mId;
    /** single result */
    protected T mResult;
    /** list result */
    protected ArrayList<T> mResults;

    protected AbstractCall() {
        mParams = OBJECT_MAPPER.createObjectNode();
        // The id is the counter as a string, so the third call built gets "3", and getRequest
        // sends it as a JSON string, not a number.
        mId = String.valueOf(newId());
    }

    protected AbstractCall(Parcel parcel) {
        mId = parcel.readString();
        ObjectNode params;
        // Reads in the order writeToParcel wrote: the id first, then the params as JSON text. Text
        // that fails to parse gives empty params instead of failing the restore.
        try {
            params = (ObjectNode) OBJECT_MAPPER.readTree(parcel.readString());
        } catch (IOException e) {
            params = OBJECT_MAPPER.createObjectNode();
        }
        mParams = params;
    }

    private static synchronized int newId() {
        return ++nextId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mId);
        parcel.writeString(mParams.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The wire name of the method, e.g. "SelveVel.LogIn".
     */
    public String getName() {
        // Each default hook falls through to the other name of its pair, so a subclass needs to
        // override only one of each pair. With neither overridden, the name is null.
        return getCallName();
    }

    public String getCallName() {
        return null;
    }

    protected boolean returnsList() {
        return expectsList();
    }

    protected boolean expectsList() {
        return false;
    }

    protected T parseOne(JsonNode result) {
        return parseResponse(result);
    }

    protected T parseResponse(JsonNode result) {
        return null;
    }

    protected ArrayList<T> parseMany(JsonNode result) {
        return parseResultList(result);
    }

    protected ArrayList<T> parseResultList(JsonNode result) {
        return null;
    }

    /**
     * The request object to send; callers may add members to it.
     */
    public ObjectNode getRequest() {
        final ObjectNode node = OBJECT_MAPPER.createObjectNode();
        node.put("jsonrpc", "2.0");
        node.put("method", getName());
        node.put("id", mId);
        // The params member is left out when no parameter was added, e.g.
        // {"jsonrpc":"2.0","method":"Files.GetSources","id":"3"}.
        if (mParams.size() > 0) {
            node.put("params", mParams);
        }
        return node;
    }

    /**
     * Takes the whole response object and parses its "result".
     */
    public void setResponse(ObjectNode response) {
        // A response without "result" gives null here, and that null is still passed to the parse
        // hook. Only one of mResult and mResults is set; the other keeps its earlier value.
        final JsonNode result = response.get("result");
        if (returnsList()) {
            mResults = parseMany(result);
        } else {
            mResult = parseOne(result);
        }
    }

    public T getResult() {
        return mResult;
    }

    public ArrayList<T> getResults() {
        return mResults;
    }

    /**
     * The array under key, or null when it is missing or not an array.
     */
    protected ArrayNode getArrayNode(JsonNode node, String key) {
        // A key holding JSON null or an object also gives null, since only an array passes this
        // check.
        if (node == null || !node.has(key) || !node.get(key).isArray()) {
            return null;
        }
        return (ArrayNode) node.get(key);
    }

    protected ArrayNode parseResults(JsonNode node, String key) {
        return getArrayNode(node, key);
    }

    protected void addParameter(String name, String value) {
        // A null value adds nothing, so the key is absent from the request rather than sent as
        // null.
        if (value != null) {
            mParams.put(name, value);
        }
    }

    protected void addParameter(String name, Integer value) {
        if (value != null) {
            mParams.put(name, value.intValue());
        }
    }

    protected void addParameter(String name, Boolean value) {
        if (value != null) {
            mParams.put(name, value.booleanValue());
        }
    }

    protected void addParameter(String name, AbstractModel value) {
        if (value != null) {
            mParams.put(name, value.toJsonNode());
        }
    }

    /**
     * A list of strings, numbers or models, sent as an array.
     */
    protected void addParameter(String name, List<?> values) {
        // Entries are mapped by type. [1, "a", null, 2L] becomes [1,"a","2"], because only Integer
        // stays numeric and null entries are dropped. An empty list is still sent as [].
        if (values == null) {
            return;
        }
        final ArrayNode array = OBJECT_MAPPER.createArrayNode();
        for (Object value : values) {
            if (value instanceof AbstractModel) {
                array.add(((AbstractModel) value).toJsonNode());
            } else if (value instanceof Integer) {
                array.add(((Integer) value).intValue());
            } else if (value != null) {
                array.add(value.toString());
            }
        }
        mParams.put(name, array);
    }
}
