/*
 * Passes each new vertical position to the callbacks, marking the first change after a finger goes
 * down.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to a ScrollViewCallbacks.
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewCallbacks callbacks;

    private boolean firstScroll;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollViewCallbacks(ScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept sees the down event before any child does, so the flag is raised even when a
        // child takes the touch.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(t, firstScroll);
            // Cleared only once a callback has been told, so with no callbacks set the flag stays
            // raised.
            firstScroll = false;
        }
    }
}
