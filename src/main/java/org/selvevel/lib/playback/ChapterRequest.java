/*
 * Queries the remote player's chapter position; the reply fills two public fields.
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;

/**
 * Asks for the current chapter and the number of chapters.
 */
public final class ChapterRequest extends RpcRequest {

	public int chapter;
	public int chapterTotal;

	@Override
	protected String getMethodName() {
		return "VideoPlayer.GetChapter";
	}

	@Override
	public void parseResponse(JsonNode node) {
		// A false or absent flag leaves both fields as they were, so a new request keeps 0 and 0.
		if (node.path("flag").getBooleanValue()) {
			chapter = node.path("ret").path("chapter").getIntValue();
			chapterTotal = node.path("ret").path("chapterTotal").getIntValue();
		}
	}
}
