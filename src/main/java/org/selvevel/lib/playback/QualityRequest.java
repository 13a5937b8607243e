/*
 * Parses the VideoPlayer.GetQuality reply: when flag is true and "ret" exists, quality is set from
 * it, or to null if the key is absent.
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public final class QualityRequest extends RpcRequest {
	
	public String quality;
	
	@Override
	protected String getMethodName() {
		return "VideoPlayer.GetQuality";
	}

	@Override
	public void parseResponse(JsonNode node) {
		if(node.get("flag").getBooleanValue()) {
			ObjectNode ret = (ObjectNode) node.get("ret");
			if(ret != null) {
				quality = ret.has("quality") ? ret.get("quality").getTextValue() : null;
			}
		}
	}

}
