/*
 * Auto-advancing carousel. A ViewPager fills the frame, and its private scroller is replaced by
 * reflection with a ScaledScroller at scale factor 3. The view itself is the Runnable posted every
 * INTERVAL to move to the next page while scrolling is on. startScroll and stopScroll switch that
 * loop, and a click on the frame reports the current page to the IndexListener.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Field;

/**
 * Carousel at the top of a list: while scrolling is on it turns to the next page every few
 * seconds, slowed down by a ScaledScroller; a click on a page tells its index to the listener.
 */
public class BannerView extends FrameLayout implements Runnable {

    /**
     * Delay in milliseconds between page turns.
     */
    private static final long INTERVAL = 5000L;

    final ViewPager pager;

    DisplayImageOptions displayOptions;

    IndexListener itemClickListener;

    private boolean scrolling;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reflection on the pager's private mScroller field; any failure, such as the field not
        // existing, is swallowed.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            ScaledScroller scroller = new ScaledScroller(context, new DecelerateInterpolator());
            scroller.setScaleFactor(3d);
            field.set(pager, scroller);
        } catch (Exception e) {
            // The pager keeps its own scroller and turns pages at the usual speed.
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (itemClickListener != null) {
                    itemClickListener.onIndexSelected(pager.getCurrentItem());
                }
            }
        });
    }

    public final void setDisplayImageOptions(DisplayImageOptions options) {
        displayOptions = options;
    }

    public final void setOnPagerItemClickListener(IndexListener listener) {
        itemClickListener = listener;
    }

    public final void startScroll() {
        // The flag stops repeated calls from posting a second loop, which would double the turn
        // rate.
        if (!scrolling) {
            scrolling = true;
            postDelayed(this, INTERVAL);
        }
    }

    public final void stopScroll() {
        // Clearing the flag also stops a run that is already executing from posting itself again.
        scrolling = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        PagerAdapter adapter = pager.getAdapter();
        // Example: with 4 pages, page 3 wraps to page 0. With a single page or no adapter the turn
        // is skipped, but the timer keeps going.
        if (scrolling && adapter != null && adapter.getCount() > 1) {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
        }
        // Posts again while scrolling is on, so the loop still turns pages once an adapter is set
        // later.
        if (scrolling) {
            postDelayed(this, INTERVAL);
        }
    }
}
