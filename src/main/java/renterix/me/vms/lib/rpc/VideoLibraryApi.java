/*
 * Declares video library calls. These are filtered queries over movies, TV shows and composite or
 * path filters, each taking a ListModel.Sort plus int values. Alongside them sit detail and
 * scraper lookups, playlist, episode and bookmark calls, play-history paging, clearing and
 * deletion, and private video folders. Each method declares IOException, JsonRpcException and
 * RpcException, so every caller handles all three.
 */
package renterix.me.vms.lib.rpc;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import jsonrpc.api.result.VideoPage;
import jsonrpc.api.result.FilterPathResponse;
import jsonrpc.api.result.MovieListResponse;
import jsonrpc.api.result.MoviesResponse;
import jsonrpc.api.result.SearchResult;
import jsonrpc.api.result.PlaybackDetail;
import jsonrpc.api.result.PlaybackStatus;
import jsonrpc.api.result.TvShowPlayback;
import jsonrpc.api.result.HistoryResult;
import jsonrpc.api.result.MediaListResult;
import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.call.VideoLibrary;
import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;
import renterix.me.vms.lib.model.VmsInfo;

public interface VideoLibraryApi extends BaseApi{

	/**
	 * Unlike getMediaList, this returns a plain List<VmsInfo> and adds a boolean watched filter
	 * and a label; the int-keyed map of Integer lists is shared with getMediaList.
	 */
	public List<VmsInfo> getMediaListWithLabel(int page, int type,
			List<String> genres, List<String> directors, List<String> language,
			Map<Integer,List<Integer>> teenagers, boolean filterWatched,String label) throws IOException,
			JsonRpcException, RpcException;

	// 播放列表
	public List<SelveVelMode.Playlist> listPlaylists(String arg0) throws IOException,
			JsonRpcException, RpcException;

	/**
	 * This shares its shape with queryFilterPath and queryTVShows: an int, a sort, a filter, then
	 * two ints. Only the filter type and result type differ.
	 */
	VideoPage queryCompositeFilter(int arg0, ListModel.Sort arg1,
			ListModel.CompositeVideoFilter arg2, int arg3, int arg4) throws IOException,
			JsonRpcException, RpcException;

	/**
	 * This takes three ints and a boolean after the filter, whereas queryMovies puts its two ints
	 * before the filter.
	 */
	MovieListResponse queryMovieFilter(int arg0, ListModel.Sort arg1, ListModel.MovieFilter arg2,
			int arg3, int arg4, int arg5, boolean arg6) throws IOException,
			JsonRpcException, RpcException;

	/**
	 * This mirrors getMediaListWithLabel but returns a MediaListResult and takes a trailing int in
	 * place of the watched flag and label.
	 */
	MediaListResult getMediaList(int arg0, int arg1, List<String> arg2,
			List<String> arg3, List<String> arg4, Map<Integer,List<Integer>> arg5,
			int arg6) throws IOException, JsonRpcException, RpcException;

	MoviesResponse queryMovies(int arg0, ListModel.Sort arg1, int arg2, int arg3,
			ListModel.MovieFilter arg4) throws IOException, JsonRpcException,
			RpcException;

	FilterPathResponse queryFilterPath(int arg0, ListModel.Sort arg1, VideoLibrary.FilterPath arg2,
			int arg3, int arg4) throws IOException, JsonRpcException,
			RpcException;

	/**
	 * asc is a boxed Boolean, so null is legal, and both times are Strings, so callers pass them
	 * already as text.
	 */
	public SearchResult getVmsSearch(String info, String direction,String startTime,String endTime, Boolean asc) throws IOException,
			JsonRpcException, RpcException;

	TvShowPlayback queryTVShows(int arg0, ListModel.Sort arg1, ListModel.TVShowFilter arg2,
			int arg3, int arg4) throws IOException, JsonRpcException, RpcException;

	/**
	 * This returns the same VideoModel.LastPlayedFile type as getLastPlayedFile, which takes only
	 * a page int instead of a style, name and version.
	 */
	public VideoModel.LastPlayedFile getLastPlayed(int style, String name,int version) throws JsonRpcException, IOException, RpcException;

	public VideoModel.MovieDetail getMovieDetail(int id) throws JsonRpcException, IOException, RpcException;

	/**
	 * Every parameter is an Integer or a String, so each may be null at the call site.
	 */
	VideoModel.ScrapeByIdResult scrapeById(Integer movieId, String country, Integer type,
			String where, Integer limit, String id) throws IOException,
			JsonRpcException, RpcException;

	/**
	 * This takes the same first four values as scrapeById, except that type is a String here
	 * rather than an Integer.
	 */
	public VideoModel.ScraperDetail getScraperDetail(Integer movieId, String country, String type,
			String where) throws IOException, JsonRpcException, RpcException;

	/**
	 * This selects by page and type, while getTVShowDetailById fetches the same result type by one
	 * id.
	 */
	VideoModel.TVShowDetail getTVShowDetail(int page, int type) throws JsonRpcException,
			IOException, RpcException;

	/**
	 * This returns a single VmsInfo rather than a list, and takes teenagers as a string list
	 * instead of the Integer map used by getMediaList.
	 */
	VmsInfo getMediaListByQuery(int page, String type, int width, int height,
			List<String> genres, List<String> directors, List<String> teenagers,
			String filter) throws IOException, JsonRpcException, RpcException;

	/**
	 * This takes no arguments and answers with a boolean, in contrast to delVmsHistoryRecord,
	 * which removes one record by video id.
	 */
	public boolean clearVmsHistoryRecords() throws IOException, JsonRpcException, RpcException;

	/**
	 * These are fifteen positional parameters: ten Strings, two Integers, a double price and two
	 * ints. Many share a type, so callers must keep the exact order.
	 */
	public boolean setVmsBookmark(String versionCode, String xmlVersionString, String appVersion, Integer prefsVersion, String prefs, Integer actionbarHeight, String actionBar, String actionBarTransparent, String msgId, String id, String title, double price, String custom, int msgStatus, int videoId) throws IOException, JsonRpcException, RpcException;

	/**
	 * This returns the same EpisondesData list as listEpisodesOfShow, which selects by one show id
	 * instead of two ints.
	 */
	public List<SelveVelMode.EpisondesData> listEpisodes(int year, int counts) throws IOException, JsonRpcException, RpcException;

	/**
	 * This reads by a String id, while setVmsBookmark writes with many values, including a
	 * separate id string and an int videoId.
	 */
	public VideoModel.BookMark getVmsBookmark(String id) throws IOException, JsonRpcException, RpcException;

	public VideoModel.TVShowDetail getTVShowDetailById(int id) throws IOException, JsonRpcException, RpcException;

	public List<SelveVelMode.EpisondesData> listEpisodesOfShow(int id) throws IOException, JsonRpcException, RpcException;

	/**
	 * One page (start, end) of the play history.
	 */
	public HistoryResult getVmsHistoryRecord(int page, int type) throws IOException, JsonRpcException, RpcException;

	/**
	 * This takes a single page int, unlike getVmsHistoryRecord, which takes both a page and a
	 * type.
	 */
	public VideoModel.LastPlayedFile getLastPlayedFile(int page) throws IOException, JsonRpcException, RpcException;

	/**
	 * Deletes one play history record; true when the server removed it.
	 */
	public boolean delVmsHistoryRecord(int videoId) throws IOException, JsonRpcException, RpcException;


	/**
	 * The folders holding private videos of a library, one page of them.
	 */
	public PlaybackStatus getPrivVideoPaths(int libraryId, ListModel.Sort sort, int start, int end, String path) throws IOException, JsonRpcException, RpcException;

	/**
	 * The private videos in one folder, one page of them.
	 */
	public PlaybackDetail getPrivVideos(int libraryId, ListModel.Sort sort, String path, int start, int end, String type) throws IOException, JsonRpcException, RpcException;
}
