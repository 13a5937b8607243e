/*
 * Gives pager subclasses the shared item list and the page bookkeeping. instantiateItem must
 * return the page view itself, because isViewFromObject compares by identity and destroyItem casts
 * the object back to a View to remove it.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a list of items; subclasses build each page's view.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected final Context context;

    protected final List<T> items;

    public BasePagerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
