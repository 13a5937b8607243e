/*
 * Subclasses supply the method name and the response parser, while this base builds the envelope
 * and extracts one member of a reply. Sending goes through toJsonString, which calls buildParams.
 * Subclasses that take parameters override it and fill the params object it returns.
 */
package org.selvevel.lib.playback;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

import renterix.me.vms.lib.util.VmsLogger;

/**
 * Base of the JSON-RPC messages exchanged with the remote player: builds the request object
 * ({"jsonrpc", "method", "id", "params"}) and parses one member of a reply into the subclass.
 */
public abstract class RpcRequest {

    /**
     * One mapper shared by all requests, used both to create nodes and to parse replies.
     */
    static final ObjectMapper mapper = new ObjectMapper();

    /**
     * Shared across every subclass; each request that is built takes the next id, starting at 1.
     */
    private static int nextId = 1;

    protected ObjectNode requestNode;

    protected abstract String getMethodName();

    public abstract void parseResponse(JsonNode node);

    /**
     * Starts a new request object and returns its empty "params" object for the caller to fill.
     */
    protected ObjectNode buildParams() {
        // A fresh node on each call, so calling toJsonString twice on one request yields two
        // different ids.
        requestNode = mapper.createObjectNode();
        requestNode.put("jsonrpc", "2.0");
        requestNode.put("method", getMethodName());
        synchronized (RpcRequest.class) {
            requestNode.put("id", nextId++);
        }
        return requestNode.putObject("params");
    }

    public String toJsonString() {
        buildParams();
        return requestNode.toString();
    }

    /**
     * Parses the member named key of the message json; a message that is not JSON, or has no
     * such member, leaves the fields as they are.
     */
    public void parse(String json, String key) {
        JsonNode node;
        try {
            // get returns null when key is absent, and the check below turns that case into a
            // no-op.
            node = mapper.readTree(json).get(key);
        } catch (IOException e) {
            VmsLogger.error("parse " + getMethodName() + " " + e);
            return;
        }
        if (node != null) {
            parseResponse(node);
        }
    }

    public void parseResult(String json, String key) {
        parse(json, key);
    }
}
