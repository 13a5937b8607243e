/*
 * Builds a subtitle selection request and reads back the track the player reports as set.
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Selects a subtitle track by language, stream_id, index and value.
 */
public final class SetSubtitleRequest extends RpcRequest {

	public String language;
	public int streamId;
	public int index;
	public String value;

	/**
	 * Used for parsing replies, when all four fields start unset.
	 */
	public SetSubtitleRequest() {
	}

	public SetSubtitleRequest(String language, int streamId, int index, String value) {
		this.language = language;
		this.streamId = streamId;
		this.index = index;
		this.value = value;
	}

	@Override
	protected String getMethodName() {
		return "VideoPlayer.SetSubTitle";
	}

	@Override
	public String toJsonString() {
		ObjectNode params = buildParams();
		params.put("language", language);
		// The wire key is stream_id, in the request and in the reply alike.
		params.put("stream_id", streamId);
		params.put("index", index);
		params.put("value", value);
		return requestNode.toString();
	}

	@Override
	public void parseResponse(JsonNode node) {
		// Without a true flag the fields keep the values that were sent, so the object still
		// describes the requested track.
		if (node.path("flag").getBooleanValue()) {
			JsonNode ret = node.path("ret");
			language = ret.path("language").getTextValue();
			streamId = ret.path("stream_id").getIntValue();
			index = ret.path("index").getIntValue();
			value = ret.path("value").getTextValue();
		}
	}
}
