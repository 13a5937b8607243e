/*
 * Base for video grid pages. The constructor sizes a page from the screen width, and bindGrid
 * wires the pull-to-refresh grid, over-scroll, image-loader pausing and the refresh callback.
 * Subclasses call bindGrid with their root view and implement onRefresh.
 */
package renterix.me.vms.player;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.ScreenUtils;
import renterix.me.vms.ui.view.HeaderGridView;
import renterix.me.vms.ui.view.PullToRefreshHeadGridView;

/**
 * Grid page with pull-to-refresh from the top only; it is also its own refresh listener.
 */
public abstract class BaseVideoGridFragment extends BannerListBase implements PullToRefreshBase.OnRefreshListener<HeaderGridView> {
    protected boolean refreshing;
    protected HeaderGridView gridView;
    protected PullToRefreshHeadGridView refreshView;

    public BaseVideoGridFragment(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        int screenWidth = ScreenUtils.getScreenWidth(this.activity);
        int itemWidth = (int) this.activity.getResources().getDimension(R.dimen.video_grid_item_width);
        int spacing = (int) this.activity.getResources().getDimension(R.dimen.video_grid_item_space);
        // items per row that fit on screen, times ten rows
        pageSize = (screenWidth + spacing) / (itemWidth + spacing) * 10;
    }

    protected final void bindGrid(View rootView) {
        refreshView = (PullToRefreshHeadGridView) rootView.findViewById(R.id.pull_refresh_grid);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        gridView = refreshView.getRefreshableView();
        gridView.setOverScrollMode(HeaderGridView.OVER_SCROLL_NEVER);
        // With the arguments false and true, images keep loading during a normal scroll and pause
        // only during a fling.
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The image loader wraps the page's own scroll listener, so both get scroll events.
        gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true,  createScrollListener()));
        refreshView.setOnRefreshListener(this);
    }
}
