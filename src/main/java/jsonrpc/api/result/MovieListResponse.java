package jsonrpc.api.result;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import org.codehaus.jackson.JsonNode;

/**
 * A page of the movie list: a = start, b = end, c = total (from the answer's "limits"), d = the entries (its
 * "movies").
 */
public class MovieListResponse {
    public int a;
    public int b;
    public int c;
    public List<VideoModel.MovieDetail> d = new ArrayList<VideoModel.MovieDetail>();

    public MovieListResponse() {
    }

    public MovieListResponse(final JsonNode result) {
        final JsonNode limits = result.get("limits");
        if (limits != null) {
            a = limits.path("start").getIntValue();
            b = limits.path("end").getIntValue();
            c = limits.path("total").getIntValue();
        }
        final JsonNode items = result.get("movies");
        if (items != null) {
            for (JsonNode item : items) {
                d.add(new VideoModel.MovieDetail(item));
            }
        }
    }
}
