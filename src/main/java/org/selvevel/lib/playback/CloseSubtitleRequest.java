/*
 * Builds a request that switches the remote player's subtitles off and carries one byte value.
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;

/**
 * Turns the subtitles of the remote player off.
 */
public final class CloseSubtitleRequest extends RpcRequest {

	public byte value;

	public CloseSubtitleRequest(byte value) {
		this.value = value;
	}

	@Override
	protected String getMethodName() {
		return "VideoPlayer.CloseSubtitle";
	}

	@Override
	public String toJsonString() {
		// The byte is sent as a JSON number under params.value; the reply is ignored.
		buildParams().put("value", value);
		return requestNode.toString();
	}

	@Override
	public void parseResponse(JsonNode node) {
	}
}
