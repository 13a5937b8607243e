/*
 * Answers the video screens' library requests by posting one ApiCallTask per call onto this
 * manager's worker thread; each task's execute calls the JSON-RPC API and writes the result into
 * the caller's holder. The browse lists share sortOf, which lets a browse bundle override the sort
 * and order the caller passed. The movie and TV show lists also turn the bundle's "genre" and
 * "year" strings into a filter before querying. The bundle is read inside execute, so it is read
 * when the task runs, not when it is posted.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.result.MovieListResponse;
import jsonrpc.api.result.PlaybackDetail;
import jsonrpc.api.result.PlaybackStatus;
import jsonrpc.api.result.TvShowPlayback;
import jsonrpc.api.result.VideoPage;
import renterix.me.vms.lib.remote.callback.BundleCallback;
import renterix.me.vms.lib.remote.callback.LastPlayedCallback;
import renterix.me.vms.lib.remote.callback.MovieCallback;
import renterix.me.vms.lib.remote.callback.PlaybackCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.remote.callback.ScrapeCallback;
import renterix.me.vms.lib.remote.callback.TvShowCallback;
import renterix.me.vms.lib.rpc2.FilterBuilder;

/**
 * Video library requests: movies, composite lists, TV shows and episodes, last played files,
 * scraping and private videos. Each runs on this manager's worker thread.
 */
public final class VideoManager extends BaseManager implements MovieCallback, BundleCallback, TvShowCallback,
        LastPlayedCallback, ScrapeCallback, PlaybackCallback {

    public VideoManager(Context context) {
        super(context, "VideoManager");
    }

    /**
     * The sort stored in a browse bundle (BrowseState), or the given one when the bundle has none.
     */
    private static ListModel.Sort sortOf(Bundle params, int sort, int order) {
        if (params == null) {
            return buildSort(sort, order);
        }
        // Each key falls back on its own: a bundle with sort.key 3 but no orderby.key gives
        // buildSort(3, order), with order as the caller passed it.
        return buildSort(params.getInt("sort.key", sort), params.getInt("orderby.key", order));
    }

    @Override
    public final void onMovieDetail(final ResultHolder<VideoModel.MovieDetail> holder, final int movieId) {
        taskRunner.post(new ApiCallTask<VideoModel.MovieDetail>(this, holder, "getMovieDetails") {
            @Override
            public void execute() throws Exception {
                // Only the id is carried to the worker thread; a null from getMovieDetail is
                // stored as it is.
                holder.value = getJsonRpcApi().getMovieDetail(movieId);
            }
        });
    }

    @Override
    public final void onMoviePlayback(final ResultHolder<MovieListResponse> holder, final int mode, final int sort,
                                      final int order, final int start, final int end, final Bundle params,
                                      final int page) {
        taskRunner.post(new ApiCallTask<MovieListResponse>(this, holder, "getVmsMovies") {
            @Override
            public void execute() throws Exception {
                // The movie screens pass their request filters under "genre", "year" and "watchoption".
                String genre = params == null ? null : params.getString("genre");
                String year = params == null ? null : params.getString("year");
                // Each string that is present becomes its own single-field filter; a missing key
                // leaves that filter null.
                ListModel.MovieFilter byGenre = genre != null ? FilterBuilder.buildMovieFilter(genre, "genre") : null;
                ListModel.MovieFilter byYear = year != null ? FilterBuilder.buildMovieFilter(year, "year") : null;
                // When both filters exist they are joined into one MovieFilter, a single one is
                // sent alone, and with neither the filter is null, which SelveVelLibrary.put
                // leaves out of the request. The unwatched flag is true only when watchoption is
                // exactly "unwatched", and it is false when there is no bundle.
                holder.value = getJsonRpcApi().queryMovieFilter(mode, sortOf(params, sort, order),
                        byGenre != null && byYear != null ? new ListModel.MovieFilter(byGenre, byYear)
                                : byGenre != null ? byGenre : byYear, start, end, page,
                        params != null && "unwatched".equals(params.getString("watchoption")));
            }
        });
    }

    @Override
    public final void onBundleResult(final ResultHolder<VideoPage> holder, final int mode, final int sort,
                                     final int order, final Bundle params, final int start, final int end) {
        taskRunner.post(new ApiCallTask<VideoPage>(this, holder, "getVmsMovies") {
            @Override
            public void execute() throws Exception {
                // No filter is built for this list: the bundle only supplies sort and order, and
                // the null filter means no filter key is sent.
                holder.value = getJsonRpcApi().queryCompositeFilter(mode, sortOf(params, sort, order), null, start,
                        end);
            }
        });
    }

    @Override
    public final void onTvShowDetail(final ResultHolder<VideoModel.TVShowDetail> holder, final int tvShowId) {
        taskRunner.post(new ApiCallTask<VideoModel.TVShowDetail>(this, holder, "getTVShowDetails") {
            @Override
            public void execute() throws Exception {
                // Goes through getTVShowDetailById, which asks the library for library 0.
                holder.value = getJsonRpcApi().getTVShowDetailById(tvShowId);
            }
        });
    }

    @Override
    public final void onTvShowSeason(final ResultHolder<VideoModel.TVShowDetail> holder, final int tvShowId,
                                     final int libraryId) {
        taskRunner.post(new ApiCallTask<VideoModel.TVShowDetail>(this, holder, "getTVShowDetails") {
            @Override
            public void execute() throws Exception {
                // Sends the same GetTVShowDetails request as above, but with the caller's library
                // id instead of 0.
                holder.value = getJsonRpcApi().getTVShowDetail(tvShowId, libraryId);
            }
        });
    }

    @Override
    public final void onTvShowPlayback(final ResultHolder<TvShowPlayback> holder, final int mode, final int sort,
                                       final int order, final int start, final int end, final Bundle params) {
        taskRunner.post(new ApiCallTask<TvShowPlayback>(this, holder, "getTVShows") {
            @Override
            public void execute() throws Exception {
                // The TV show list passes its request filters under "genre" and "year", as the movie list does.
                String genre = params == null ? null : params.getString("genre");
                String year = params == null ? null : params.getString("year");
                // These are built the same way as the movie filters, but with buildTvShowFilter;
                // this list has no page number or unwatched flag.
                ListModel.TVShowFilter byGenre = genre != null ? FilterBuilder.buildTvShowFilter(genre, "genre") : null;
                ListModel.TVShowFilter byYear = year != null ? FilterBuilder.buildTvShowFilter(year, "year") : null;
                // Both filters combine into one TVShowFilter, a single one is sent alone, and with
                // neither the filter key is left out.
                holder.value = getJsonRpcApi().queryTVShows(mode, sortOf(params, sort, order),
                        byGenre != null && byYear != null ? new ListModel.TVShowFilter(byGenre, byYear)
                                : byGenre != null ? byGenre : byYear, start, end);
            }
        });
    }

    @Override
    public final void onEpisodes(final ResultHolder<List<SelveVelMode.EpisondesData>> holder, final int tvShowId) {
        taskRunner.post(new ApiCallTask<List<SelveVelMode.EpisondesData>>(this, holder, "getEpisodes") {
            @Override
            public void execute() throws Exception {
                // Uses the one-argument GetEpisodes request with only the show id; onEpisodesRange
                // below also passes a library id.
                holder.value = getJsonRpcApi().listEpisodesOfShow(tvShowId);
            }
        });
    }

    @Override
    public final void onEpisodesRange(final ResultHolder<List<SelveVelMode.EpisondesData>> holder,
                                      final int tvShowId, final int libraryId) {
        taskRunner.post(new ApiCallTask<List<SelveVelMode.EpisondesData>>(this, holder, "getEpisodes") {
            @Override
            public void execute() throws Exception {
                // listEpisodes hands GetEpisodes the library id first, then the show id.
                holder.value = getJsonRpcApi().listEpisodes(tvShowId, libraryId);
            }
        });
    }

    @Override
    public final void onTvShowLastPlayed(final ResultHolder<VideoModel.LastPlayedFile> holder, final int tvShowId) {
        taskRunner.post(new ApiCallTask<VideoModel.LastPlayedFile>(this, holder, "getTVShowLastplayedEpisode") {
            @Override
            public void execute() throws Exception {
                // Delegates to getLastPlayed with no file and library 0.
                holder.value = getJsonRpcApi().getLastPlayedFile(tvShowId);
            }
        });
    }

    @Override
    public final void onLastPlayed(final ResultHolder<VideoModel.LastPlayedFile> holder, final int tvShowId,
                                   final String file, final int libraryId) {
        taskRunner.post(new ApiCallTask<VideoModel.LastPlayedFile>(this, holder, "getLastPlayed") {
            @Override
            public void execute() throws Exception {
                // The file is passed through as given and sent under the key file, next to
                // idtvshow and idlibrary.
                holder.value = getJsonRpcApi().getLastPlayed(tvShowId, file, libraryId);
            }
        });
    }

    @Override
    public final void onScrapeById(final ResultHolder<VideoModel.ScrapeByIdResult> holder, final Integer id,
                                   final String scraperId, final Integer type, final String title,
                                   final Integer libraryId, final String path) {
        taskRunner.post(new ApiCallTask<VideoModel.ScrapeByIdResult>(this, holder, "vmsScraperById") {
            @Override
            public void execute() throws Exception {
                // scrapeById binds these by position: id goes under id, scraperId under type, type
                // under scraperid, title under newtype, libraryId under detailid and path under
                // title, so reordering them changes which key carries which value.
                holder.value = getJsonRpcApi().scrapeById(id, scraperId, type, title, libraryId, path);
            }
        });
    }

    @Override
    public final void onScraperDetail(final ResultHolder<VideoModel.ScraperDetail> holder, final Integer id,
                                      final String scraperId, final String title, final String year) {
        taskRunner.post(new ApiCallTask<VideoModel.ScraperDetail>(this, holder, "getVmsScraperDetails") {
            @Override
            public void execute() throws Exception {
                // getScraperDetail binds by position: id goes under id, scraperId under type,
                // title under title and year under newtype.
                holder.value = getJsonRpcApi().getScraperDetail(id, scraperId, title, year);
            }
        });
    }

    /**
     * The folders of private videos (VideoLibrary.GetPrivVideoPaths).
     */
    @Override
    public final void onPlaybackStatus(final ResultHolder<PlaybackStatus> holder, final int libraryId,
                                       final int sort, final int order, final int start, final int end,
                                       final String path) {
        taskRunner.post(new ApiCallTask<PlaybackStatus>(this, holder, "getVmsPrivVideoPaths") {
            @Override
            public void execute() throws Exception {
                // This call ignores any bundle: sort and order go straight to buildSort, together
                // with the paging window and the path.
                holder.value = getJsonRpcApi().getPrivVideoPaths(libraryId, buildSort(sort, order), start, end, path);
            }
        });
    }

    /**
     * The private videos in one folder (VideoLibrary.GetPrivVideos).
     */
    @Override
    public final void onPlaybackDetail(final ResultHolder<PlaybackDetail> holder, final int libraryId,
                                       final int sort, final int order, final String path, final int start,
                                       final int end, final String type) {
        taskRunner.post(new ApiCallTask<PlaybackDetail>(this, holder, "getVmsPrivVideosByPath") {
            @Override
            public void execute() throws Exception {
                // The path picks the folder, and the type is sent with it, added after the
                // library, sort and limits keys.
                holder.value = getJsonRpcApi().getPrivVideos(libraryId, buildSort(sort, order), path, start, end,
                        type);
            }
        });
    }
}
