/*
 * Inflates a series of screen layouts, each with no parent, and checks that the view under a given
 * id is exactly the expected custom class, so that a layout edit that swaps a tag or drops an id
 * fails here. assertView does the inflating, the lookup and the exact-class check, then returns
 * the view so the test can look deeper into two of them: the pull-to-refresh grid's inner grid and
 * the cast grid's title.
 */
package renterix.me.vms.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import renterix.me.vms.R;
import renterix.me.vms.pla.lib.MultiColumnListView;
import renterix.me.vms.ui.view.gridviewwithheader.MyImageView;
import renterix.me.vms.ui.view.staggeredgridview.STGVImageView;

/** The custom views of part 1 inflate from the screens' layouts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutViewsTest {

    @Test
    public void layoutsInflateTheirCustomViews() {
        // Robolectric runs the activity through its lifecycle so the inflater gets a full, themed
        // activity context.
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertView(activity, R.layout.frag_movie_detail, R.id.current_grid, NoScrollGrideView.class);
        assertView(activity, R.layout.fragment_airplay, R.id.device_list, NoScrollListView.class);
        assertView(activity, R.layout.vssort_returned_grid, R.id.returned_gridview,
                DragGridView.class);
        assertView(activity, R.layout.history_new, R.id.history_poster, STGVImageView.class);
        assertView(activity, R.layout.fragment_history, R.id.history_list,
                MultiColumnListView.class);
        assertView(activity, R.layout.gridview_item_picture_detail, R.id.grid_image,
                MyImageView.class);
        PullToRefreshHeadGridView pull = (PullToRefreshHeadGridView) assertView(activity,
                R.layout.fragment_home_movie, R.id.pull_refresh_gridview,
                PullToRefreshHeadGridView.class);
        // The wrapper must build its scrolling child as a PullHeadGridView, not as a plain grid.
        assertTrue(pull.getRefreshableView() instanceof PullHeadGridView);
        GridViewWithTitle casts = (GridViewWithTitle) assertView(activity,
                R.layout.fragment_video_play, R.id.casts, GridViewWithTitle.class);
        // The title is taken as the first child of the grid's first child. If that nesting
        // changes, this line fails with a cast or null error before any text is compared.
        TextView title = (TextView) ((ViewGroup) casts.getChildAt(0)).getChildAt(0);
        // Reading the expected text through getString keeps the check tied to the string resource
        // rather than to one language.
        assertEquals(activity.getString(R.string.title_cast), title.getText().toString());
    }

    /**
     * getClass equality, not instanceof, means a subclass of type fails too. An id missing from
     * the layout makes findViewById return null, which fails at the class check with a
     * NullPointerException.
     */
    private static View assertView(Activity activity, int layout, int id, Class<?> type) {
        // With a null root no parent layout params apply; only the tree and its classes matter
        // here.
        View root = LayoutInflater.from(activity).inflate(layout, null);
        View view = root.findViewById(id);
        assertEquals(type, view.getClass());
        return view;
    }
}
