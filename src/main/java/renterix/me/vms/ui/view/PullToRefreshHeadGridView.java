/*
 * Pull-to-refresh wrapper that scrolls vertically and whose refreshable view is a
 * PullHeadGridView, built with this wrapper as its first argument.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * Pull-to-refresh around a HeaderGridView (PullHeadGridView), on the pattern of the library's
 * PullToRefreshGridView: the grid hands its empty view to this wrapper.
 */
public class PullToRefreshHeadGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {

    public PullToRefreshHeadGridView(Context context) {
        super(context);
    }

    public PullToRefreshHeadGridView(Context context, AttributeSet attrs) {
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
        return new PullHeadGridView(this, context, attrs);
    }
}
