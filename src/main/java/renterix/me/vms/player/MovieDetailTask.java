/*
 * Receives a loaded movie detail and pushes it into the controller. It stores the detail as movie;
 * sets the caption, backdrop, thumbnail, runtime, rating, tagline, info line and plot; then calls
 * showMovieDetail for the path, duration and cast. A null value changes nothing.
 */
package renterix.me.vms.player;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.StringUtils;

final class MovieDetailTask extends ResultHolder<VideoModel.MovieDetail> {

    final MovieDetailController controller;

    MovieDetailTask(MovieDetailController control) {
        controller = control;
    }

    @Override
    public final void run() {
        if(value!=null){
            // Stored first, because the calls below and later handlers read controller.movie.
            controller.movie= value;
            controller.setCaption(controller.movie.title);
            controller.setBackdrop(value.fanart);
            controller.setThumbnail(controller.movie.thumbnail);
            long size =controller.movie.runtime.intValue();
            // Runtime is multiplied by 1000 as in showMovieDetail, so 5400 becomes 5400000.
            controller.setSummary(" "+ StringUtils.formatDuration(size * 1000));
            // The rating is shown in the tagline slot, and the movie's tagline goes to the footer.
            controller.setTagline(Double.toString(value.rating));
            controller.setFooter(value.tagline);
            List<String> genreList = controller.movie.genres;
            // Genres are joined with commas and countries with slashes. A null list gives an empty
            // string, and a null year shows as 0.
            String genres = genreList == null ? "" : StringUtils.joinStrings(",", genreList);
            List<String> cateList = value.countries;
            String categories=cateList == null ? "" : StringUtils.joinStrings("/", cateList);
            int year = value.year == null ? 0 : value.year;
            controller.setInfo(" "+genres, Integer.valueOf(year).toString(),
                    " "+categories);
            controller.setDescription(value.plot.trim());
            controller.showMovieDetail(value);
        }
    }
}
