/*
 * Builds one page from a result node: paging numbers from "limits" and a VideoModel.PrivVideo for
 * each element of "items".
 */
package jsonrpc.api.result;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import org.codehaus.jackson.JsonNode;

/**
 * A page of the videos of a private folder: a = start, b = end, c = total (from the answer's "limits"), d = the entries (its
 * "items").
 */
public class PlaybackDetail {
    public int start;
    public int end;
    public int total;
    public List<VideoModel.PrivVideo> items = new ArrayList<VideoModel.PrivVideo>();

    public PlaybackDetail() {
    }

    /**
     * With "limits" {"start":20,"end":40,"total":45} the fields are 20, 40 and 45. Absent sections
     * leave zeros and an empty list, and a null result throws NullPointerException.
     */
    public PlaybackDetail(final JsonNode result) {
        final JsonNode limits = result.get("limits");
        if (limits != null) {
            start = limits.path("start").getIntValue();
            end = limits.path("end").getIntValue();
            total = limits.path("total").getIntValue();
        }
        final JsonNode items = result.get("items");
        if (items != null) {
            for (JsonNode item : items) {
                this.items.add(new VideoModel.PrivVideo(item));
            }
        }
    }
}
