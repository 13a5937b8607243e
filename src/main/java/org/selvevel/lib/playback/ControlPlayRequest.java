/*
 * Builds the VideoPlayer.ControlPlay message, which carries one playback command and an optional
 * value, such as the "stop" that PlayerClient sends. toJsonString fills the params node from
 * buildParams and then serializes requestNode. The reply is ignored.
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public final class ControlPlayRequest extends RpcRequest {

    public String command;
    public String value;

    public ControlPlayRequest() {
    }

    public ControlPlayRequest(String command, String value) {
        this.command = command;
        this.value = value;
    }

    @Override
    protected final String getMethodName() {
        return "VideoPlayer.ControlPlay";
    }

    public final String toJsonString() {
        ObjectNode params = buildParams();
        params.put("command", command);
        // A null value leaves the key out, so a bare command like stop sends only "command".
        if (value != null) {
            params.put("value", value);
        }
        return requestNode.toString();
    }

    @Override
    public final void parseResponse(JsonNode node) {
    }

}
