/*
 * Parses a pushed subtitle settings message into the font, color, size and sync fields.
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;

/**
 * Pushed when the subtitle settings change on the remote player.
 */
public final class SettingsEvent extends RpcRequest {

	public String fontName;
	public int color;
	public int size;
	public double sync;

	@Override
	protected String getMethodName() {
		return "VideoPlayer.SubSetting";
	}

	@Override
	public void parseResponse(JsonNode node) {
		// Absent members become null, 0 or 0.0 and overwrite any earlier values.
		fontName = node.path("fontName").getTextValue();
		color = node.path("color").getIntValue();
		size = node.path("size").getIntValue();
		sync = node.path("sync").getDoubleValue();
	}
}
