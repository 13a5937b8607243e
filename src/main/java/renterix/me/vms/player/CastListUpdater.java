/*
 * Fills the cast grid with as many cast members as the grid has columns. It runs on the
 * controller's handler after showMovieDetail posts it. It records the full cast size for the
 * grid's "more" state, installs a CastAdapter with the shortened list and then enables the more
 * button.
 */
package renterix.me.vms.player;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.ui.adapter.CastAdapter;

final class CastListUpdater implements Runnable {
    final MovieDetailController controller;
    final List casts;

    CastListUpdater(MovieDetailController control, List l) {
        controller = control;
        casts = l;
    }

    @Override
    public final void run() {
        int column = controller.castGrid.getColumnCount();
        VmsLogger.error("MovieBottomDetailController gridview column =" + column);
        // A column count of -1 leaves the grid without an adapter. For example, 9 cast members and
        // 4 columns show the first 4, while setMoreStatus is given 9.
        if (column == -1) {

        } else {
            controller.castGrid.setMoreStatus(casts.size());
            List<VideoModel.Cast> shown = (casts.size() > column ? casts
                    .subList(0, controller.castGrid.getColumnCount()) : casts);
            CastAdapter adapter = new CastAdapter(controller.activity);
            adapter.setItems(shown, true);
            controller.castGrid.setAdapter(adapter);
        }
        // Runs in both branches, so the more button is enabled even when no adapter was set.
        controller.castGrid.setMoreButtonEnabled(true);
    }
}
