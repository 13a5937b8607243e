/*
 * Applies a finished search to the SearchFragment. It stores the raw results, clears and rebuilds
 * the section headings and adapter lists for movies, TV shows and seasons in that order, then
 * shows either the results or the empty view. A null value leaves the screen untouched.
 */
package renterix.me.vms.player;

import jsonrpc.api.result.SearchResult;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class SearchResultTask extends ResultHolder<SearchResult> {

    final SearchFragment owner;

    SearchResultTask(final SearchFragment searchfragment) {
        owner = searchfragment;
    }

    @Override
    public final void run() {
        if (value != null) {
            if (value != null) {
                owner.searchResults = value.results;
                // Headings and adapter contents are cleared first, so entries from an earlier
                // query do not mix in.
                owner.keywords.clear();
                owner.adapter.clearItems();

                // Each non-empty category adds one heading in the same order as its list, so
                // keywords.size() counts the non-empty categories. A null or empty list adds no
                // section.
                if (value.movies != null && value.movies.size() > 0) {
                    owner.keywords
                            .add(owner.activity.getResources().getString(R.string.movie));
                    owner.adapter.setFileList(value.movies);
                }

                if (value.tvShows != null && value.tvShows.size() > 0) {
                    owner.keywords
                            .add(owner.activity.getResources().getString(R.string.tvshow));
                    owner.adapter.setTvShowList(value.tvShows);
                }

                if (value.seasons != null && value.seasons.size() > 0) {
                    owner.keywords
                            .add(owner.activity.getResources().getString(R.string.seasons));
                    owner.adapter.setPosterList(value.seasons);
                }

                // When every category is empty, the empty view is shown even though searchResults
                // has already been replaced.
                if (owner.keywords.size() > 0) {
                    owner.showResults();
                    owner.adapter.setItems(owner.keywords,
                            true);
                } else {
                    owner.showEmpty();
                }
            } else {
                owner.hideAll();
            }
        }
    }
}
