package renterix.me.vms.player;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.StringUtils;

/**
 * Fills the header fields once the movie detail arrives. A null result leaves the panel unchanged.
 */
final class MovieDetailTask extends ResultHolder<VideoModel.MovieDetail> {

    final MovieDetailController controller;

    MovieDetailTask(MovieDetailController control) {
        controller = control;
    }

    @Override
    public final void run() {
        if(value!=null){
            // Sets movie first; the listeners and showMovieDetail read it afterwards.
            controller.movie= (VideoModel.MovieDetail) value;
            controller.setCaption(controller.movie.G);
            controller.setBackdrop(value.g);
            controller.setThumbnail(controller.movie.d);
            // Seconds are turned into ms for formatDuration.
            long size =controller.movie.y.intValue();
            controller.setSummary(" "+ StringUtils.formatDuration(size * 1000));
            controller.setTagline(Double.toString(value.p));
            controller.setFooter(value.m);
            List<String> genreList = controller.movie.j;
            String genres = genreList == null ? "" : StringUtils.joinStrings(",", genreList);
            List<String> cateList = value.i;
            String categories=cateList == null ? "" : StringUtils.joinStrings("/", cateList);
            // A missing year shows as "0".
            int year = value.M == null ? 0 : value.M;
            controller.setInfo(" "+genres, Integer.valueOf(year).toString(),
                    " "+categories);
            // The description field D must be non-null, because trim is called on it.
            controller.setDescription(value.D.trim());
            controller.showMovieDetail((VideoModel.MovieDetail) value);
        }
    }
}
