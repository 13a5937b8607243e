/*
 * Shows one TV show in two steps. loadData asks for the show's detail, and detailCallback stores
 * it in VMSApp, fills caption, plot and poster, then asks for the season list. seasonsCallback
 * stores that list and draws one row per season. Both ids must be set, and register must have
 * created the loader, before loadData. The season and episode screens read the same VMSApp fields,
 * so each load overwrites them.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode.EpisondesData;
import jsonrpc.api.call.model.VideoModel.TVShowDetail;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.remote.callback.TvShowCallback;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.TvShowSeasonFragment;

/**
 * One TV show: its details and its seasons, shared through the application (tvShow, episodes) with
 * the season and episode screens; a season opens TvShowSeasonFragment.
 */
public final class TvShowDetailPresenter extends EpisodeListPresenter {
    private int tvShowId;
    private int libraryId;
    private TvShowCallback loader;

    private final ResultHolder<List<EpisondesData>> seasonsCallback = new ResultHolder<List<EpisondesData>>() {
        @Override
        public void run() {
            // Stored even when null, so a null answer also clears the seasons an earlier show left
            // in VMSApp; showSeasons then leaves the layout empty.
            VMSApp.getInstance().episodes = value;
            showSeasons();
        }
    };

    private final ResultHolder<TVShowDetail> detailCallback = new ResultHolder<TVShowDetail>() {
        @Override
        public void run() {
            if (value == null) {
                return;
            }
            VMSApp.getInstance().tvShow = value;
            setCaption(value.title);
            // A missing plot shows as an empty description; a present one is trimmed.
            setDescription(value.plot == null ? "" : value.plot.trim());
            setThumbnail(value.poster);
            hideSummary();
            // Seasons are requested only after a non-null detail, so a failed detail load leaves
            // the season layout untouched.
            loader.onEpisodesRange(seasonsCallback, tvShowId, libraryId);
        }
    };

    public TvShowDetailPresenter(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    public final void setTvShowId(int tvShowId) {
        this.tvShowId = tvShowId;
    }

    /** The library the show belongs to (the opener's "ext.lib。id"). */
    public final void setPageOffset(int libraryId) {
        this.libraryId = libraryId;
    }

    @Override
    public final void register() {
        loader = LoaderFactory.createTvShowCallback(activity, this);
    }

    public final void bindViews(View v) {
        initViews(v);
    }

    public final void loadData() {
        loader.onTvShowDetail(detailCallback, tvShowId);
    }

    @Override
    public final void enableActions() {
        super.enableActions();
        // Rebinds the loader to this presenter each time actions are enabled; before register it
        // is null and skipped.
        if (loader != null) {
            loader.bind(this);
        }
    }

    /** One seasonitem row a season, in the season layout. */
    final void showSeasons() {
        List<EpisondesData> seasons = VMSApp.getInstance().episodes;
        // Old rows are removed first, so a reload never duplicates seasons.
        seasonLayout.removeAllViews();
        if (seasons == null) {
            return;
        }
        seasonLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < seasons.size(); i++) {
            View item = View.inflate(activity, R.layout.seasonitem, null);
            String name = resources.getString(R.string.season_index);
            ((TextView) item.findViewById(R.id.season_item_text)).setText(
                    name.replace("|", Integer.toString(seasons.get(i).season)));
            ((TextView) item.findViewById(R.id.season_item_count)).setText(
                    Integer.toString(seasons.get(i).episodes.size()));
            // The click passes the list index, not the season number, so a list holding seasons 1
            // and 2 opens index 0 for season 1.
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSeason(index);
                }
            });
            seasonLayout.addView(item);
        }
    }

    final void openSeason(int index) {
        TVShowDetail tvShow = VMSApp.getInstance().tvShow;
        Intent intent = new Intent(activity, FragmentManagerActivity.class);
        intent.putExtra("fragment_name", TvShowSeasonFragment.class.getName());
        // The season screen gets an index into VMSApp.episodes, so that list must not change in
        // between; the poster is null when no show is stored.
        intent.putExtra("season_index", index);
        intent.putExtra("ext.tvshow.poster", tvShow == null ? null : tvShow.poster);
        activity.startActivity(intent);
    }

    @Override
    public final void toggleControls() {
        // The play button opens the first season.
        if (VMSApp.getInstance().episodes != null && !VMSApp.getInstance().episodes.isEmpty()) {
            openSeason(0);
        }
    }

    @Override
    public final void refreshButtons() {
    }
}
