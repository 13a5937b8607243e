/*
 * Sends VideoPlayer.SeekStatus with no parameters and reads the playback position and duration
 * from the reply. MessageTask hands one parsed instance to both the seek listener and the progress
 * listener.
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public final class SeekStatusRequest extends RpcRequest {

    public long position;
    public long duration;

    @Override
    protected String getMethodName() {
        return "VideoPlayer.SeekStatus";
    }

    public String toJsonString() {
        buildParams();
        return requestNode.toString();
    }

    @Override
    public void parseResponse(JsonNode node) {
        if (node.get("flag").getBooleanValue()) {
            ObjectNode result = (ObjectNode) node.get("ret");
            if (result != null) {
                // Absent keys keep the previous values, which are 0 on a new instance, and nothing
                // changes when flag is false.
                position = result.has("position") ? result.get("position").getLongValue() : position;
                duration = result.has("duration") ? result.get("duration").getLongValue() : duration;
            }
        }
    }
}
