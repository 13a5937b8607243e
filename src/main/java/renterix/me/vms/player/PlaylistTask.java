/*
 * Receives the disc's playlists and stores them in controller.playlists. It hides the grid when
 * there are none. Otherwise it shows the first column-count entries through a new
 * PlaylistListAdapter whose row actions go to PlaylistActionListener.
 */
package renterix.me.vms.player;

import android.view.View;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;

import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.ui.adapter.PlaylistListAdapter;

final class PlaylistTask extends ResultHolder<List<SelveVelMode.Playlist>> {
    final MovieDetailController controller;
    PlaylistTask(MovieDetailController control) {
        controller = control;
    }

    @Override
    public final void run() {
        // Stored before the empty check, so a null or empty result also replaces any earlier list.
        controller.playlists = value;
        if (value==null || value.size() == 0)
            controller.playlistGrid.setVisibility(View.GONE);
        else {
            int column = controller.playlistGrid.getColumnCount();
            // A column count of -1 leaves the grid visible with no adapter. For example, 7 entries
            // and 3 columns show 3, and setMoreStatus is told 7.
            if (column !=-1){
                controller.playlistGrid.setMoreStatus(value.size());
                VmsLogger.error("LIST COUNT = "+value.size()+",column = "+controller.playlistGrid.getColumnCount());
                List<SelveVelMode.Playlist> visibleItems = value.size() > column ? value
                        .subList(0, column) : value;
                // A new adapter is built for each result, and PlaylistActionListener maps
                // positions through it.
                controller.playlistAdapter = new PlaylistListAdapter(controller.activity);
                controller.playlistAdapter.setListener(new PlaylistActionListener(controller));
                controller.playlistAdapter.setItems(visibleItems,true);
                controller.playlistGrid.setAdapter(controller.playlistAdapter);
            }

        }
    }
}
