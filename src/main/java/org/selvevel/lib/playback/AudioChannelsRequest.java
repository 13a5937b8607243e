/*
 * Request for "VideoPlayer.GetAudioChannels" whose parseResponse fills the channel list and the
 * current channel from the reply node.
 */
package org.selvevel.lib.playback;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;

/**
 * Lists the audio channels of the playing file and the one in use.
 */
public final class AudioChannelsRequest extends RpcRequest {

	public AudioChannel current;

	private List<AudioChannel> channels = new ArrayList<AudioChannel>();

	@Override
	protected String getMethodName() {
		return "VideoPlayer.GetAudioChannels";
	}

	@Override
	public void parseResponse(JsonNode node) {
		// A missing or false "flag" parses nothing, leaving the list empty and current null.
		// Calling this again appends, so channels accumulate.
		if (node.path("flag").getBooleanValue()) {
			JsonNode ret = node.path("ret");
			for (JsonNode channel : ret.path("audioChannels")) {
				channels.add(toChannel(channel));
			}
			if (ret.has("currentAudioChannel")) {
				current = toChannel(ret.get("currentAudioChannel"));
			}
		}
	}

	/** The keys are those of SetAudioChannelRequest. */
	static AudioChannel toChannel(JsonNode node) {
		// A missing "language" gives a null name, and missing "stream_id" or "index" give 0.
		return new AudioChannel(node.path("language").getTextValue(), node.path("stream_id").getIntValue(),
				node.path("index").getIntValue());
	}

	/**
	 * Returns the live list, so changes by the caller show up here.
	 */
	public final List<AudioChannel> getChannels() {
		return channels;
	}
}
