/*
 * Reads the total and one VideoModel.TVShowDetail per element of "tvshows" from a TV show list
 * result. Start and end are not kept.
 */
package jsonrpc.api.result;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import org.codehaus.jackson.JsonNode;

/**
 * A page of the TV show list: total (from the answer's "limits") and the shows (its "tvshows").
 */
public class TvShowPlayback {
    public int total;
    public List<VideoModel.TVShowDetail> tvShows = new ArrayList<VideoModel.TVShowDetail>();

    public TvShowPlayback() {
    }

    public TvShowPlayback(final JsonNode result) {
        // Chained path() calls yield 0 when "limits" or its "total" is missing, so no null check
        // is needed.
        total = result.path("limits").path("total").getIntValue();
        final JsonNode items = result.get("tvshows");
        if (items != null) {
            for (JsonNode item : items) {
                tvShows.add(new VideoModel.TVShowDetail(item));
            }
        }
    }
}
