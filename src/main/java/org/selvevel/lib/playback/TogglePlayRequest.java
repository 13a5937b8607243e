/*
 * Sends a status request with no parameters, using the same method name as the MediaState push.
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;

/**
 * Asks the remote player for its state; the answer is a "VideoPlayer.PlayerStatus" message,
 * which MessageTask hands to the state listener.
 */
public final class TogglePlayRequest extends RpcRequest {

	@Override
	protected String getMethodName() {
		return "VideoPlayer.PlayerStatus";
	}

	/**
	 * Left empty, so this object keeps nothing from the reply.
	 */
	@Override
	public void parseResponse(JsonNode node) {
	}
}
