/*
 * Asks the player to switch video quality with VideoPlayer.SetVideoQuality, sending quality and
 * bitrate exactly as given; the reply is not read.
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public final class SetQualityRequest extends RpcRequest {

    public String quality;
    public String bitrate;

    public SetQualityRequest() {

    }

    public SetQualityRequest(String quality, String bitrate) {
        this.quality = quality;
        this.bitrate = bitrate;
    }

    @Override
    protected final String getMethodName() {
        return "VideoPlayer.SetVideoQuality";
    }

    public final String toJsonString() {
        ObjectNode params = buildParams();
        // put is called for both keys whether or not they are null, unlike ControlPlayRequest,
        // which leaves out a null value.
        params.put("quality", quality);
        params.put("bitrate", bitrate);
        return requestNode.toString();
    }

    @Override
    public final void parseResponse(JsonNode node) {
        //no need to parse
    }

}
