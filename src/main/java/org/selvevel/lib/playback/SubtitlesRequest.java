/*
 * Requests the subtitle tracks of the current media with VideoPlayer.GetSubtitles. The reply is
 * parsed into a list of SubtitleTrack entries, the currently selected track and a disabled flag.
 * MessageTask builds one instance per reply and passes it to the subtitles listener.
 */
package org.selvevel.lib.playback;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public final class SubtitlesRequest extends RpcRequest{

	public boolean disabled = false;
    public SubtitleTrack currentSubtitle;

    /**
     * Filled by parseResponse and returned as the same list by getSubtitles; each parse appends to
     * it and does not replace it.
     */
    private List<SubtitleTrack> subtitles = new ArrayList<SubtitleTrack>();

	@Override
	protected String getMethodName() {
		return "VideoPlayer.GetSubtitles";
	}
	
	public String toJsonString() {
		buildParams();
		return requestNode.toString();
	}
	
	@Override
	public void parseResponse(JsonNode node) {
		if(node.get("flag").getBooleanValue()) {
			ObjectNode ret = (ObjectNode) node.get("ret");
			if(ret != null) {
				ArrayNode arr = (ArrayNode) ret.get("subtitles");
				if(arr != null) {
					ObjectNode subtitle;
					String language;
					int stream_id;
					int index;
					String value;
					SubtitleTrack item;
					for(int i = 0 ; i < arr.size() ; i++) {
						subtitle = (ObjectNode)arr.get(i);
						// Each entry is expected to carry language, stream_id, index and value,
						// and all four are read unconditionally.
						language = subtitle.get("language").getTextValue();
						stream_id = subtitle.get("stream_id").getIntValue();
						index = subtitle.get("index").getIntValue();
						value = subtitle.get("value").getTextValue();
						item = new SubtitleTrack(language, stream_id, index, value);
						subtitles.add(item);
					}
				}
                // A missing "disable" key leaves subtitles enabled; only an explicit true sets
                // disabled.
                disabled = ret.has("disable") ? ret.get("disable").getBooleanValue() : false;
                // currentSubtitle stays null when the reply has no currentSubtitle object.
                ObjectNode subtitle = (ObjectNode)ret.get("currentSubtitle");
                if (subtitle != null) {
                    String language = subtitle.get("language").getTextValue();
                    int stream_id = subtitle.get("stream_id").getIntValue();
                    int index = subtitle.get("index").getIntValue();
                    String value = subtitle.get("value").getTextValue();
                    currentSubtitle = new SubtitleTrack(language, stream_id, index, value);
                }
			}
		}
	}

    public final List<SubtitleTrack> getSubtitles() {
        return subtitles;
    }

}
