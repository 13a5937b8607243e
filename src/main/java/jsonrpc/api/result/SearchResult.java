/*
 * Parses search hits from a result node into separate movie, TV show and season lists. It also
 * builds one combined list that holds them in that order.
 */
package jsonrpc.api.result;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import org.codehaus.jackson.JsonNode;

/**
 * The hits of a search: all of them, and those among movies, TV shows and seasons.
 */
public class SearchResult {
    public List<VideoModel.SearchModle> results = new ArrayList<VideoModel.SearchModle>();
    public List<VideoModel.SearchModle> movies = new ArrayList<VideoModel.SearchModle>();
    public List<VideoModel.SearchModle> tvShows = new ArrayList<VideoModel.SearchModle>();
    public List<VideoModel.SearchModle> seasons = new ArrayList<VideoModel.SearchModle>();

    public SearchResult() {
    }

    /**
     * The combined list is filled once after the three reads, so later changes to a per-kind list
     * do not reach results, though both share the same element objects.
     */
    public SearchResult(final JsonNode result) {
        read(result, "movies", movies);
        read(result, "tvshows", tvShows);
        read(result, "seasons", seasons);
        results.addAll(movies);
        results.addAll(tvShows);
        results.addAll(seasons);
    }

    /**
     * Reads the JSON array under key and adds a VideoModel.SearchModle for each element. A missing
     * key adds nothing, and appending lets repeated calls accumulate.
     */
    private static void read(JsonNode result, String key, List<VideoModel.SearchModle> into) {
        final JsonNode list = result.get(key);
        if (list != null) {
            for (JsonNode item : list) {
                into.add(new VideoModel.SearchModle(item));
            }
        }
    }
}
