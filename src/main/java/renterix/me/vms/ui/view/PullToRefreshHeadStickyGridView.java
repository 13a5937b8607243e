/*
 * Pull-to-refresh wrapper that scrolls vertically and whose refreshable view is a
 * PullStickyHeadGridView, built with this wrapper as its first argument.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * Pull-to-refresh around a HeaderGridView (PullStickyHeadGridView), on the pattern of the
 * library's PullToRefreshGridView: the grid hands its empty view to this wrapper.
 */
public class PullToRefreshHeadStickyGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {

    public PullToRefreshHeadStickyGridView(Context context) {
        super(context);
    }

    public PullToRefreshHeadStickyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected final HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        // Called from the library's base constructor, so it runs before the body of this class's
        // constructor.
        return new PullStickyHeadGridView(this, context, attrs);
    }
}
