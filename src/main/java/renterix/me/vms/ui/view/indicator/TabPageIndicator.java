/*
 * Builds one TextView tab per page of the pager's adapter inside a horizontal strip, and keeps the
 * selected tab in step with the pager. setViewPager registers this view as the pager's page-change
 * listener, rebuilds the tabs and selects the initial page. A tab click moves the pager, which
 * calls back onPageSelected to select and centre that tab. Page events are then forwarded to the
 * listener given to setOnPageChangeListener, because this view occupies the pager's own listener
 * slot. setViewPager must come before notifyDataSetChanged, setCurrentItem or any tap, as these
 * use viewPager directly.
 */
package renterix.me.vms.ui.view.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a ViewPager. A tap on a tab switches the pager, and a page
 * change selects its tab; page changes are passed on to the listener set here. With average on
 * (the default), the tabs share the width equally.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** Child 0 of this view: the strip that holds the tabs. */
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Index of the tab marked as selected; it is kept within the tab count whenever the tabs are
     * rebuilt.
     */
    private int selectedIndex;
    private boolean average = true;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Fill viewport stretches the strip to the full width when the tabs are narrower than the
        // view, which the equal-share layout needs.
        setFillViewport(true);
    }

    public void setAverage(boolean average) {
        this.average = average;
        // Without averaging, the strip wraps its tabs and can scroll; the tabs are rebuilt so that
        // their layout params follow the new mode.
        setFillViewport(average);
        if (viewPager != null) {
            notifyDataSetChanged();
        }
    }

    public void setViewPager(ViewPager pager, int initialPosition) {
        // The listener is set only when the pager changes, but the tabs are rebuilt on every call,
        // so calling this again after the adapter changes refreshes them.
        if (viewPager != pager) {
            viewPager = pager;
            pager.setOnPageChangeListener(this);
        }
        notifyDataSetChanged();
        setCurrentItem(initialPosition);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter gives no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        // After the page count shrinks, the selection moves to the last tab; with no pages it
        // becomes -1, and selectTab then marks nothing.
        if (selectedIndex >= count) {
            selectedIndex = count - 1;
        }
        selectTab(selectedIndex);
        requestLayout();
    }

    private void addTab(final int index, CharSequence text) {
        TextView tab = new TextView(getContext());
        // 12 dp of side padding converted to pixels, e.g. 24 px at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, 0, padding, 0);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setText(text);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        // Averaged tabs get width 0 and weight 1, so each takes an equal share of the strip;
        // otherwise each tab is as wide as its text.
        LinearLayout.LayoutParams params = average
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayout.addView(tab, params);
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // The tab is selected here directly, so it is right even when no page-change callback
        // follows.
        selectTab(item);
    }

    private void selectTab(int item) {
        selectedIndex = item;
        int count = tabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = tabLayout.getChildAt(i);
            child.setSelected(i == item);
            if (i == item) {
                final View tab = child;
                // The scroll is posted so it runs after layout, when the tab's left edge and width
                // are known; the target centres the tab, e.g. left 300 and width 100 in a 400-wide
                // view give 300 - (400 - 100) / 2 = 150.
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                    }
                });
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tab follows the pager before the outside listener hears of the change.
        selectTab(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
