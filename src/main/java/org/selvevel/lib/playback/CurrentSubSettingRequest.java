/*
 * Asks the player for its current subtitle settings with no parameters, and reads color, format,
 * bottom, size and the sync offset from the reply's "ret" object.
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public final class CurrentSubSettingRequest extends RpcRequest {

	public String color;
	public String format;
	public int bottom;
	public int size;
	public double syncSub;
	
	@Override
	protected String getMethodName() {
		return "VideoPlayer.GetCurrentSubSetting";
	}
	
	public String toJsonString() {
		buildParams();
		return requestNode.toString();
	}
	
	@Override
	public void parseResponse(JsonNode node) {
		// Fields change only when flag is true and "ret" is present; otherwise they keep their
		// earlier values.
		if(node.get("flag").getBooleanValue()) {
			ObjectNode ret = (ObjectNode) node.get("ret");
			if(ret != null) {
				color = ret.has("color") ? ret.get("color").getTextValue() : null;
				format = ret.has("format") ? ret.get("format").getTextValue() : null;
				// A missing numeric key keeps the previous value, which is 0 on a fresh object,
				// while a missing text key becomes null.
				bottom = ret.has("bottom") ? ret.get("bottom").getIntValue() : bottom;
				size = ret.has("size") ? ret.get("size").getIntValue() : size;
				syncSub = ret.has("syncSub") ? ret.get("syncSub").getDoubleValue() : syncSub;
			}
		}
	}

}
