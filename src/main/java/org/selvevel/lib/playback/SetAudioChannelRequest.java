/*
 * Selects an audio track on the player with VideoPlayer.SetAudioChannel, sending the language,
 * stream id and index. parseResponse reads the track that the player reports back in "ret".
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public final class SetAudioChannelRequest extends RpcRequest {

    public String language;
    public int streamId;
    public int index;

    public SetAudioChannelRequest() {

    }

    public SetAudioChannelRequest(String language, int streamId, int index) {
        this.language = language;
        this.streamId = streamId;
        this.index = index;
    }

    @Override
    protected final String getMethodName() {
        return "VideoPlayer.SetAudioChannel";
    }

    public final String toJsonString() {
        ObjectNode params = buildParams();
        params.put("language", language);
        // The JSON key is stream_id although the field is streamId, and parseResponse reads the
        // same key.
        params.put("stream_id", streamId);
        params.put("index", index);
        return requestNode.toString();
    }

    @Override
    public final void parseResponse(JsonNode node) {
        if (node.get("flag").getBooleanValue()) {
            ObjectNode ret = (ObjectNode) node.get("ret");
            if (ret != null) {
                // language becomes null when the reply omits it. On the no-argument instance that
                // MessageTask builds, a missing stream_id or index stays 0.
                language = ret.has("language") ? ret.get("language").getTextValue() : null;
                streamId = ret.has("stream_id") ? ret.get("stream_id").getIntValue() : streamId;
                index = ret.has("index") ? ret.get("index").getIntValue() : index;
            }
        }
    }

}
