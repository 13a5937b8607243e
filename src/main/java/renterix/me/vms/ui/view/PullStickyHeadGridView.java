/*
 * Routes the grid's empty view through its PullToRefreshHeadStickyGridView: setEmptyView forwards
 * to the wrapper, while setEmptyViewInternal calls the HeaderGridView version directly, so calling
 * it does not come back to the wrapper.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

// PullToRefreshHeadStickyGridView类内部pullView
class PullStickyHeadGridView extends HeaderGridView implements EmptyViewMethodAccessor {
    final PullToRefreshHeadStickyGridView pullView;

    public PullStickyHeadGridView(PullToRefreshHeadStickyGridView pullView, Context context,
            AttributeSet attrs) {
        super(context, attrs);
        this.pullView = pullView;
    }

    @Override
    public void setEmptyView(View emptyView) {
        pullView.setEmptyView(emptyView);
    }

    @Override
    public void setEmptyViewInternal(View emptyView) {
        super.setEmptyView(emptyView);
    }

}
