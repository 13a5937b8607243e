/*
 * Queries player.GetPlayerStatusInfo with no parameters. When the reply's flag is true and "ret"
 * is present, the inherited MediaState parsing fills the status fields from "ret".
 */
package org.selvevel.lib.playback;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public final class PlayerStatusInfoRequest extends MediaState {

	public boolean success;
	
	@Override
	protected String getMethodName() {
		return "player.GetPlayerStatusInfo";
	}

	@Override
	public String toJsonString() {
		buildParams();
		return requestNode.toString();
	}

	@Override
	public void parseResponse(JsonNode node) {
		// success mirrors the flag even when "ret" is missing.
		success = node.get("flag").getBooleanValue();
		if(success) {
			ObjectNode ret = (ObjectNode) node.get("ret");
			if(ret != null) {
				super.parseResponse(ret);
			}
		}
	}
}
