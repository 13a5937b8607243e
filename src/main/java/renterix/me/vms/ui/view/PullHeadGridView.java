/*
 * HeaderGridView inside a PullToRefreshHeadGridView: public setEmptyView calls are redirected to
 * the wrapper, while setEmptyViewInternal reaches the base implementation directly, so calling it
 * does not loop back to the wrapper.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

class PullHeadGridView extends HeaderGridView implements EmptyViewMethodAccessor {
    final PullToRefreshHeadGridView pullView;

    public PullHeadGridView(PullToRefreshHeadGridView pullView, Context context, AttributeSet attrs) {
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
