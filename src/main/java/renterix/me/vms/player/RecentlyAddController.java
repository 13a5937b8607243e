/*
 * Builds the recently-added movie grid. init creates the adapter and the movie loader, and
 * bindViews attaches both to the grid and asks for one page, whose answer fills the adapter. A tap
 * reads the MovieDetail at that position and opens the file detail screen; release frees the
 * loader.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.MovieCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.MovieDetailAdapter;
import renterix.me.vms.ui.fragment.MovieFileDetailFragment;

/**
 * The newest movies of the current library (sort 1 = date added, order 0 = descending), one page,
 * for RecentlyAddFragment; a tap opens the movie's detail page.
 */
public final class RecentlyAddController extends ActionBarController implements
        AdapterView.OnItemClickListener {

    /** The media type the page was opened for ("type_movie"). */
    public String type;

    /**
     * Created in init, so init must run before bindViews; release checks it for null.
     */
    private MovieCallback loader;
    MovieDetailAdapter adapter;
    private GridView gridView;

    public RecentlyAddController(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    public final void init() {
        adapter = new MovieDetailAdapter(activity);
        loader = LoaderFactory.create(activity, this);
    }

    public final void bindViews(View v) {
        gridView = (GridView) v.findViewById(R.id.grid_recently_add);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // The order mode from VMSApp is passed first, and 0 and 30 bound the single page, as start
        // and start+pageSize do in the TV show list. A null answer leaves the grid as it was.
        loader.onMoviePlayback(new ResultHolder<jsonrpc.api.result.MovieListResponse>() {
            @Override
            public void run() {
                if (value != null) {
                    adapter.setItems(value.items, true);
                }
            }
        }, VMSApp.getInstance().getOrderMode(), 1, 0, 0, 30, new Bundle(), 0);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every adapter item is expected to be a MovieDetail; its file and movie id become the
        // detail screen's extras.
        VideoModel.MovieDetail movie = (VideoModel.MovieDetail) adapter.getItem(position);
        Intent intent = new Intent(activity, FragmentManagerActivity.class);
        intent.putExtra("fragment_name", MovieFileDetailFragment.class.getName());
        intent.putExtra("ext.file", movie.file);
        intent.putExtra("ext.idFile", movie.movieId);
        activity.startActivity(intent);
    }

    @Override
    public final void onError(Exception e, String method) {
        // Only network failures are reported; other errors leave the grid unchanged without a
        // message.
        if (e instanceof NetworkException) {
            showToast(R.string.load_failed);
        }
    }

    public final void resume() {
        enableActions();
    }

    public final void pause() {
        disableActions();
    }

    public final void stop() {
    }

    public final void release() {
        if (loader != null) {
            loader.release();
        }
    }
}
