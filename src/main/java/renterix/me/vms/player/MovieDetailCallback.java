/*
 * Fills the movie detail screen once the remote detail request returns. Each field is written into
 * its owner's views, with a blank shown for anything missing; an empty plot or cast hides its row.
 * A null result switches the screen to its empty state instead.
 */
package renterix.me.vms.player;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.StringUtils;

final class MovieDetailCallback extends ResultHolder<VideoModel.MovieDetail> {

    final MovieDetailFragment owner;

    MovieDetailCallback(MovieDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
    	// Called on both branches, before the result is checked, so the loading indicator is gone
    	// whichever way the request ended.
    	owner.showOnlySecond(owner.headerDivider,owner.extraRow);
        if (value != null)
        {
            if (owner.actionLayout != null) {
                owner.actionLayout.setVisibility(View.GONE);
            }
            if (owner.headerDivider != null) {
                owner.headerDivider.setVisibility(View.VISIBLE);
            }
        	
            // Stored on the fragment so that later play, download and share actions, which return
            // early on a null movie, can run.
            owner.movie = value;
            final String name = owner.movie.title;
            owner.titleText.setText(name);

            // Runtime comes in seconds and is formatted from milliseconds: 95 becomes 95000 ms.
            // The view named writerText is the one that shows it.
            int durationValue = owner.movie.runtime.intValue();
            
            owner.writerText.setText(" " + StringUtils.formatDuration(durationValue * 1000L));
            List<String> genres = owner.movie.genres;
            owner.directorText.setText(" " + (genres == null ? "" : StringUtils.joinStrings(",", genres)));
            
            List<String> ratings = value.countries;
            owner.ratingText.setText(" " + (ratings == null ? "" : StringUtils.joinStrings("/", ratings)));
            
            Integer runtime;
            // A null year becomes 0, and 0 shows as a blank rather than "0".
            if (value.year == null){
            	runtime = Integer.valueOf(0);
            }else{
            	runtime = value.year;
            }
            owner.durationText.setText(" " + (runtime == 0 ? "" : String.valueOf(runtime)));
            
            // Both a null rating and a rating of exactly 0.0 show as blank.
            owner.yearText.setText(" " + (value.rating == null || value.rating == 0.0 ? "": value.rating));
            List<String> actors = value.directors;
            owner.nameText.setText(" " + (actors == null ? "" : StringUtils.joinStrings("/", actors)));
            // An empty or null plot hides both the text and its row, instead of showing an empty
            // section.
            if (TextUtils.isEmpty(value.plot)){
                owner.genreText.setVisibility(View.GONE);
                owner.infoRow.setVisibility(View.GONE);
            }else{
                owner.genreText.setText(value.plot.trim());
            }
            
            List<VideoModel.Cast> cast = value.cast;
            // Cast views are added only for a non-empty list; otherwise the whole summary row is
            // hidden.
            if (cast != null && cast.size() != 0)
            {
            	owner.addCastViews(cast,owner.castLayout);
            }
            else
            {
                owner.summaryRow.setVisibility(View.GONE);
            }
        }else{
            // A null result counts as "nothing found": the empty state is shown and the action
            // buttons are disabled.
            owner.showEmptyState(owner.headerDivider,owner.extraRow);
            owner.setButtonsEnabled(false);
        }
    }
}
