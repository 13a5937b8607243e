/*
 * Builds one page of the composite video list from a result node, with one
 * VideoModel.CompositeVideo per element of "items".
 */
package jsonrpc.api.result;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import org.codehaus.jackson.JsonNode;

/**
 * A page of the composite video list: start, end, total (from the answer's "limits") and the
 * entries (its "items").
 */
public class VideoPage {
    public int start;
    public int end;
    public int total;
    public List<VideoModel.CompositeVideo> items = new ArrayList<VideoModel.CompositeVideo>();

    public VideoPage() {
    }

    /**
     * {"limits":{"start":40,"end":60,"total":61}} gives 40, 60 and 61 with up to 20 entries.
     * Absent sections leave zeros and an empty list.
     */
    public VideoPage(final JsonNode result) {
        final JsonNode limits = result.get("limits");
        if (limits != null) {
            start = limits.path("start").getIntValue();
            end = limits.path("end").getIntValue();
            total = limits.path("total").getIntValue();
        }
        final JsonNode list = result.get("items");
        if (list != null) {
            for (JsonNode item : list) {
                items.add(new VideoModel.CompositeVideo(item));
            }
        }
    }
}
