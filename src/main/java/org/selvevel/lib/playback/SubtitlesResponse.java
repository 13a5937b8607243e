/*
 * Matches the subtitle change push by its method name; the payload is discarded because
 * parseResponse does nothing.
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;

/**
 * Pushed when the subtitle tracks change on the remote player. No screen reads its content.
 */
public final class SubtitlesResponse extends RpcRequest {

	@Override
	protected String getMethodName() {
		return "VideoPlayer.Subtitels";
	}

	@Override
	public void parseResponse(JsonNode node) {
	}
}
