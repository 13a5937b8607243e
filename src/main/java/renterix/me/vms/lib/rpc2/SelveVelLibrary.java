/*
 * Implements the video-library API as JSON-RPC 2.0 requests sent through the inherited
 * serverManager. Most methods fill an ObjectNode of named parameters, often through listParams for
 * library id, sort and start/end limits, and hand it to call. call wraps the parameters in a
 * request envelope with a rising id and returns the response's result node or null. The caller
 * then wraps that node in a jsonrpc.api result class, reads it with toVmsInfo, or reduces it to
 * the ret flag. Playlist and episode listings instead use SelveVel call objects, which build their
 * own request and parse the raw response once it is handed back with setResponse.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.SelveVel;
import jsonrpc.api.call.VideoLibrary;
import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.FilterPathResponse;
import jsonrpc.api.result.HistoryResult;
import jsonrpc.api.result.MediaListResult;
import jsonrpc.api.result.MovieListResponse;
import jsonrpc.api.result.MoviesResponse;
import jsonrpc.api.result.PlaybackDetail;
import jsonrpc.api.result.PlaybackStatus;
import jsonrpc.api.result.SearchResult;
import jsonrpc.api.result.TvShowPlayback;
import jsonrpc.api.result.VideoPage;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import renterix.me.vms.lib.model.VmsInfo;
import renterix.me.vms.lib.rpc.VideoLibraryApi;

/**
 * The server's video library: movies, TV shows and episodes, composite and private videos,
 * bookmarks, history and search. Calls that have a call class go through it; the others are
 * built here as VideoLibrary.* requests with named parameters, and their result is parsed by the
 * result and model classes of jsonrpc.api.
 */
public class SelveVelLibrary extends BaseProvider implements VideoLibraryApi {

    /**
     * Shared mapper, used here only as a factory for the object and array nodes of each request.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Source of the JSON-RPC id; call increments it before use, so the first request of an
     * instance carries id 1, the next 2, and so on.
     */
    private int requestId = 0;

    public SelveVelLibrary(Context context) {
        super(context);
    }

    /**
     * A fresh empty node per request, so no parameter carries over from one call to the next.
     */
    private ObjectNode params() {
        return MAPPER.createObjectNode();
    }

    /**
     * Adds a model under key only when both the model and its JSON form are non-null, so an absent
     * sort or filter leaves the key out instead of sending JSON null.
     */
    private static void put(ObjectNode params, String key, AbstractModel model) {
        if (model != null && model.toJsonNode() != null) {
            params.put(key, model.toJsonNode());
        }
    }

    /**
     * Turns each element into text with String.valueOf, so [3, "a"] becomes ["3","a"] and a null
     * element becomes the string "null"; a null list gives an empty array, so the key is still
     * sent.
     */
    private static ArrayNode array(List<?> values) {
        ArrayNode array = MAPPER.createArrayNode();
        if (values != null) {
            for (Object value : values) {
                array.add(String.valueOf(value));
            }
        }
        return array;
    }

    /**
     * Sends one request and returns its result, or null when the server gave none.
     */
    private JsonNode call(String method, ObjectNode params) throws IOException, JsonRpcException, RpcException {
        // Envelope of a JSON-RPC 2.0 request: version, method name, the next id and the named
        // parameters.
        ObjectNode request = MAPPER.createObjectNode();
        request.put("jsonrpc", "2.0");
        request.put("method", method);
        request.put("id", ++requestId);
        request.put("params", params);
        ObjectNode response = serverManager.sendRequest(request);
        // A null response, a missing result and a JSON null result all become null here; the
        // public methods pass that on as a null return or an empty list.
        if (response == null || response.get("result") == null || response.get("result").isNull()) {
            return null;
        }
        return response.get("result");
    }

    /**
     * True only for a result whose ret field is the boolean true; a missing ret reads through
     * path's missing node and gives false.
     */
    private static boolean ret(JsonNode result) {
        return result != null && result.path("ret").getBooleanValue();
    }

    /**
     * Maps one video node: file becomes the path and runtime the duration. A missing text field
     * gives null and a missing number gives 0, since path yields a missing node instead of null.
     */
    private static VmsInfo toVmsInfo(JsonNode node) {
        VmsInfo info = new VmsInfo();
        info.setTitle(node.path("title").getTextValue());
        info.setThumbnail(node.path("thumbnail").getTextValue());
        info.setPath(node.path("file").getTextValue());
        info.setType(node.path("type").getIntValue());
        info.setYear(node.path("year").getIntValue());
        info.setDuration(node.path("runtime").getIntValue());
        return info;
    }

    /**
     * Adds the paging fields shared by the list queries: libraryid, an optional sort and limits
     * {start, end}; it returns the same node so the callers can add their own keys.
     */
    private static ObjectNode listParams(ObjectNode params, int libraryId, ListModel.Sort sort, int start, int end) {
        params.put("libraryid", libraryId);
        put(params, "sort", sort);
        ObjectNode limits = MAPPER.createObjectNode();
        limits.put("start", start);
        limits.put("end", end);
        params.put("limits", limits);
        return params;
    }

    @Override
    public List<VmsInfo> getMediaListWithLabel(int page, int type, List<String> genres, List<String> directors,
            List<String> language, Map<Integer, List<Integer>> teenagers, boolean filterWatched, String label)
            throws IOException, JsonRpcException, RpcException {
        // Each list goes through array, so a null genre, director or language list is sent as an
        // empty array.
        ObjectNode params = params();
        params.put("page", page);
        params.put("type", type);
        params.put("genre", array(genres));
        params.put("director", array(directors));
        params.put("language", array(language));
        params.put("unwatched", filterWatched);
        // A null label is sent as JSON null; getMediaList calls this with unwatched false and a
        // null label.
        params.put("label", label);
        JsonNode result = call("VideoLibrary.GetVideos", params);
        List<VmsInfo> list = new ArrayList<VmsInfo>();
        // A null result, or one with no videos array, leaves the list empty: iterating a missing
        // node yields nothing, so this method returns a list in both cases.
        if (result != null) {
            for (JsonNode node : result.path("videos")) {
                list.add(toVmsInfo(node));
            }
        }
        return list;
    }

    @Override
    public List<SelveVelMode.Playlist> listPlaylists(String path) throws IOException, JsonRpcException, RpcException {
        // The call object builds its own request body; a null response returns null before any
        // parsing.
        SelveVel.GetPlayList request = new SelveVel.GetPlayList(path);
        ObjectNode response = serverManager.sendRequest(request.getRequest());
        if (response == null) {
            return null;
        }
        // The response is handed back before getResults is read, the same order episodes uses.
        request.setResponse(response);
        return request.getResults();
    }

    @Override
    public VideoPage queryCompositeFilter(int libraryId, ListModel.Sort sort, ListModel.CompositeVideoFilter filter,
            int start, int end) throws IOException, JsonRpcException, RpcException {
        // Library, sort and limits first, then the optional composite filter; a result node
        // becomes a VideoPage.
        ObjectNode params = listParams(params(), libraryId, sort, start, end);
        put(params, "filter", filter);
        JsonNode result = call("VideoLibrary.GetCompositeVideos", params);
        return result == null ? null : new VideoPage(result);
    }

    @Override
    public MovieListResponse queryMovieFilter(int libraryId, ListModel.Sort sort, ListModel.MovieFilter filter,
            int start, int end, int page, boolean unwatched) throws IOException, JsonRpcException, RpcException {
        // Same paging fields as the composite query, plus page and unwatched, sent even when page
        // is 0.
        ObjectNode params = listParams(params(), libraryId, sort, start, end);
        put(params, "filter", filter);
        params.put("page", page);
        params.put("unwatched", unwatched);
        JsonNode result = call("VideoLibrary.GetMovies", params);
        return result == null ? null : new MovieListResponse(result);
    }

    @Override
    public MediaListResult getMediaList(int page, int type, List<String> genres, List<String> directors,
            List<String> language, Map<Integer, List<Integer>> teenagers, int count)
            throws IOException, JsonRpcException, RpcException {
        // Sends the GetVideos request of getMediaListWithLabel with unwatched false and a null
        // label, then answers with a MediaListResult built by its no-argument constructor.
        return getMediaListWithLabel(page, type, genres, directors, language, teenagers, false, null) == null
                ? null : new MediaListResult();
    }

    @Override
    public MoviesResponse queryMovies(int libraryId, ListModel.Sort sort, int start, int end,
            ListModel.MovieFilter filter) throws IOException, JsonRpcException, RpcException {
        // Delegates with page 0 and unwatched false; a non-null response gives a MoviesResponse
        // from its no-argument constructor, a null one gives null.
        return queryMovieFilter(libraryId, sort, filter, start, end, 0, false) == null ? null : new MoviesResponse();
    }

    @Override
    public FilterPathResponse queryFilterPath(int libraryId, ListModel.Sort sort, VideoLibrary.FilterPath filter,
            int start, int end) throws IOException, JsonRpcException, RpcException {
        ObjectNode params = listParams(params(), libraryId, sort, start, end);
        put(params, "filter", filter);
        // Same server method as getPrivVideoPaths, but the path goes as a filter model; any result
        // gives a FilterPathResponse from its no-argument constructor.
        return call("VideoLibrary.GetPrivVideoPaths", params) == null ? null : new FilterPathResponse();
    }

    @Override
    public SearchResult getVmsSearch(String keyword, String mediaType, String category, String sortOrder,
            Boolean flag) throws IOException, JsonRpcException, RpcException {
        ObjectNode params = params();
        params.put("keyword", keyword);
        params.put("type", mediaType);
        params.put("category", category);
        params.put("order", sortOrder);
        // The all key is added only for a non-null flag, so a null flag leaves it out, while a
        // null keyword, type, category or order is still sent, as JSON null.
        if (flag != null) {
            params.put("all", flag.booleanValue());
        }
        JsonNode result = call("VideoLibrary.Search", params);
        return result == null ? null : new SearchResult(result);
    }

    @Override
    public TvShowPlayback queryTVShows(int libraryId, ListModel.Sort sort, ListModel.TVShowFilter filter, int start,
            int end) throws IOException, JsonRpcException, RpcException {
        // Paging fields, then the optional show filter; the result node becomes a TvShowPlayback.
        ObjectNode params = listParams(params(), libraryId, sort, start, end);
        put(params, "filter", filter);
        JsonNode result = call("VideoLibrary.GetTVShows", params);
        return result == null ? null : new TvShowPlayback(result);
    }

    @Override
    public VideoModel.LastPlayedFile getLastPlayed(int tvShowId, String file, int libraryId)
            throws JsonRpcException, IOException, RpcException {
        // getLastPlayedFile calls this with a null file and library 0.
        ObjectNode params = params();
        params.put("idtvshow", tvShowId);
        params.put("file", file);
        params.put("idlibrary", libraryId);
        JsonNode result = call("VideoLibrary.GetTVShowLastplayedEpisode", params);
        return result == null ? null : new VideoModel.LastPlayedFile(result);
    }

    @Override
    public VideoModel.MovieDetail getMovieDetail(int id) throws JsonRpcException, IOException, RpcException {
        ObjectNode params = params();
        params.put("movieid", id);
        JsonNode result = call("VideoLibrary.GetMovieDetails", params);
        // The details sit under moviedetails; if that key is absent, path hands MovieDetail a
        // missing node rather than null.
        return result == null ? null : new VideoModel.MovieDetail(result.path("moviedetails"));
    }

    @Override
    public VideoModel.ScrapeByIdResult scrapeById(Integer movieId, String type, Integer scraperId, String newType,
            Integer detailId, String title) throws IOException, JsonRpcException, RpcException {
        // The arguments as ScraperPage sends them: the file's id and type, the chosen match's id,
        // the new type, the id of the match list and the chosen match's title.
        ObjectNode params = params();
        params.put("id", movieId);
        params.put("type", type);
        params.put("scraperid", scraperId);
        params.put("newtype", newType);
        params.put("detailid", detailId);
        params.put("title", title);
        // All six arguments are sent as given; a result node becomes a ScrapeByIdResult.
        JsonNode result = call("VideoLibrary.ScrapeById", params);
        return result == null ? null : new VideoModel.ScrapeByIdResult(result);
    }

    @Override
    public VideoModel.ScraperDetail getScraperDetail(Integer movieId, String type, String title, String newType)
            throws IOException, JsonRpcException, RpcException {
        // As MediaInfoEditPresenter sends them: the file's id and type, the title typed and the
        // type chosen.
        ObjectNode params = params();
        params.put("id", movieId);
        params.put("type", type);
        params.put("title", title);
        params.put("newtype", newType);
        // A result node becomes a ScraperDetail; a null result stays null.
        JsonNode result = call("VideoLibrary.GetScraperDetail", params);
        return result == null ? null : new VideoModel.ScraperDetail(result);
    }

    @Override
    public VideoModel.TVShowDetail getTVShowDetail(int tvShowId, int libraryId)
            throws JsonRpcException, IOException, RpcException {
        ObjectNode params = params();
        params.put("tvshowid", tvShowId);
        params.put("idlibrary", libraryId);
        JsonNode result = call("VideoLibrary.GetTVShowDetails", params);
        // Details are read from tvshowdetails; getTVShowDetailById calls this with library 0.
        return result == null ? null : new VideoModel.TVShowDetail(result.path("tvshowdetails"));
    }

    @Override
    public VmsInfo getMediaListByQuery(int page, String query, int width, int height, List<String> genres,
            List<String> directors, List<String> teenagers, String filter)
            throws IOException, JsonRpcException, RpcException {
        // The same listing as getMediaListWithLabel; width, height and filter go under their own names.
        ObjectNode params = params();
        params.put("page", page);
        params.put("width", width);
        params.put("height", height);
        params.put("genre", array(genres));
        params.put("director", array(directors));
        params.put("language", array(teenagers));
        params.put("unwatched", false);
        params.put("label", query);
        params.put("filter", filter);
        JsonNode result = call("VideoLibrary.GetVideos", params);
        // Only the first entry of videos is kept: with three videos the first becomes the returned
        // VmsInfo, while a null result or an empty or absent array gives null.
        return result == null || result.path("videos").size() == 0 ? null : toVmsInfo(result.path("videos").get(0));
    }

    @Override
    public boolean clearVmsHistoryRecords() throws IOException, JsonRpcException, RpcException {
        // An empty parameter object; true only when the server answers ret true.
        return ret(call("VideoLibrary.ClearHistoryRecords", params()));
    }

    @Override
    public boolean setVmsBookmark(String file, String position, String subtitle, Integer audioIndex,
            String audio, Integer subtitleIndex, String playedTime, String subtitleMode, String unused,
            String resolution, String color, double delay, String font, int fontSize, int marginBottom)
            throws IOException, JsonRpcException, RpcException {
        // The order VideoPlayerPresenter.reportPlayback sends; the keys VideoModel.BookMark reads back.
        ObjectNode params = params();
        params.put("file", file);
        params.put("position", position);
        params.put("subtitle", subtitle);
        params.put("subtitleindex", subtitleIndex);
        params.put("audio", audio);
        params.put("audioindex", audioIndex);
        params.put("subtitlemode", subtitleMode);
        params.put("lastplayed", playedTime);
        params.put("resolution", resolution);
        // putObject creates the nested subtitlesetting object inside params and returns it, so the
        // puts below fill that nested object, with delay as a number.
        ObjectNode setting = params.putObject("subtitlesetting");
        setting.put("color", color);
        setting.put("delay", delay);
        setting.put("font", font);
        setting.put("font_size", fontSize);
        setting.put("margin_bottom", marginBottom);
        return ret(call("VideoLibrary.SetBookMark", params));
    }

    @Override
    public List<SelveVelMode.EpisondesData> listEpisodes(int tvShowId, int libraryId)
            throws IOException, JsonRpcException, RpcException {
        // GetEpisodes takes the library id first and then the show id, the reverse of this
        // method's parameter order.
        return episodes(new SelveVel.GetEpisodes(libraryId, tvShowId));
    }

    @Override
    public VideoModel.BookMark getVmsBookmark(String file) throws IOException, JsonRpcException, RpcException {
        ObjectNode params = params();
        params.put("file", file);
        JsonNode result = call("VideoLibrary.GetBookMark", params);
        // The server answers {ret, bookmark}; no bookmark object means none is stored.
        JsonNode bookmark = result == null ? null : result.get("bookmark");
        // A result without a bookmark key gives null here as well as a null result.
        return bookmark == null ? null : new VideoModel.BookMark(bookmark);
    }

    @Override
    public VideoModel.TVShowDetail getTVShowDetailById(int id) throws IOException, JsonRpcException, RpcException {
        // The same request as getTVShowDetail, with library 0.
        return getTVShowDetail(id, 0);
    }

    @Override
    public List<SelveVelMode.EpisondesData> listEpisodesOfShow(int id)
            throws IOException, JsonRpcException, RpcException {
        // The one-argument GetEpisodes, built from the id alone.
        return episodes(new SelveVel.GetEpisodes(id));
    }

    /**
     * Shared send-and-parse for both episode listings: a null response gives null, otherwise
     * setResponse comes before getResults, as in listPlaylists.
     */
    private List<SelveVelMode.EpisondesData> episodes(SelveVel.GetEpisodes request)
            throws IOException, JsonRpcException, RpcException {
        ObjectNode response = serverManager.sendRequest(request.getRequest());
        if (response == null) {
            return null;
        }
        request.setResponse(response);
        return request.getResults();
    }

    @Override
    public HistoryResult getVmsHistoryRecord(int start, int end) throws IOException, JsonRpcException, RpcException {
        ObjectNode params = params();
        // Limits are built here directly, since this request has no libraryid or sort and so does
        // not use listParams.
        ObjectNode limits = MAPPER.createObjectNode();
        limits.put("start", start);
        limits.put("end", end);
        params.put("limits", limits);
        JsonNode result = call("VideoLibrary.GetHistoryRecords", params);
        return result == null ? null : new HistoryResult(result);
    }

    @Override
    public VideoModel.LastPlayedFile getLastPlayedFile(int tvShowId) throws IOException, JsonRpcException, RpcException {
        return getLastPlayed(tvShowId, null, 0);
    }

    @Override
    public boolean delVmsHistoryRecord(int id) throws IOException, JsonRpcException, RpcException {
        ObjectNode params = params();
        params.put("id", id);
        // True only when the server answers ret true for the deleted id.
        return ret(call("VideoLibrary.DelHistoryRecord", params));
    }

    @Override
    public PlaybackStatus getPrivVideoPaths(int libraryId, ListModel.Sort sort, int start, int end, String path)
            throws IOException, JsonRpcException, RpcException {
        ObjectNode params = listParams(params(), libraryId, sort, start, end);
        // The folder goes as a plain path string next to the paging fields, and the result becomes
        // a PlaybackStatus.
        params.put("path", path);
        JsonNode result = call("VideoLibrary.GetPrivVideoPaths", params);
        return result == null ? null : new PlaybackStatus(result);
    }

    @Override
    public PlaybackDetail getPrivVideos(int libraryId, ListModel.Sort sort, String path, int start, int end,
            String type) throws IOException, JsonRpcException, RpcException {
        ObjectNode params = listParams(params(), libraryId, sort, start, end);
        params.put("path", path);
        // type is sent as given next to the folder and the paging fields; a result node becomes a
        // PlaybackDetail.
        params.put("type", type);
        JsonNode result = call("VideoLibrary.GetPrivVideos", params);
        return result == null ? null : new PlaybackDetail(result);
    }
}
