/*
 * Parses a "VideoPlayer.AudioChannels" notification into a reload flag and, when present, the
 * channel now in use.
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;

/**
 * Pushed when the audio channel changes on the remote player: either the channel now in use, or
 * reload when the list itself changed.
 */
public final class AudioChannelsResponse extends RpcRequest {

	public AudioChannel channel;
	public boolean reload;

	@Override
	protected String getMethodName() {
		return "VideoPlayer.AudioChannels";
	}

	@Override
	public void parseResponse(JsonNode node) {
		// A missing "reload" reads as false, and without "channel" the channel stays null. The
		// channel uses the same keys as AudioChannelsRequest.
		reload = node.path("reload").getBooleanValue();
		if (node.has("channel")) {
			channel = AudioChannelsRequest.toChannel(node.get("channel"));
		}
	}
}
