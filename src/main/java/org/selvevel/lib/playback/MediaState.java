/*
 * Holds the player state parsed from a pushed status message, including an optional nested detail.
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;

/**
 * The remote player's state, as pushed in "VideoPlayer.PlayerStatus" messages: the status
 * ("prepare", "loading", "playing", "pause", "error", "stop") and the details of what plays.
 */
public class MediaState extends RpcRequest {

    public String status;

    public PlayStatusDetail detail;

    public String format;

    public String quality;

    public String bitrate;

    @Override
    protected String getMethodName() {
        return "VideoPlayer.PlayerStatus";
    }

    @Override
    public void parseResponse(JsonNode node) {
        // Missing or non-text members come back as null through path(), so any of these string
        // fields may be null.
        status = node.path("status").getTextValue();
        format = node.path("format").getTextValue();
        quality = node.path("quality").getTextValue();
        bitrate = node.path("bitrate").getTextValue();
        JsonNode detailNode = node.get("detail");
        // detail is replaced only when the member exists, so an object that is reused keeps its
        // previous detail.
        if (detailNode != null) {
            detail = new PlayStatusDetail();
            detail.parseResponse(detailNode);
        }
    }
}
