/*
 * Page-change listener for the main activity's view pager. On each selection it records the page
 * in the activity, moves the side menu to match and lets the now-current library fragment run its
 * back handling. The scroll callbacks do nothing.
 */
package renterix.me.vms.ui.activity;

import android.support.v4.view.ViewPager;

import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.ui.fragment.LibraryFragment;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    
    MainPageChangeListener(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPageSelected(int position) {
        VmsLogger.info("onPageSelected: " + position);
        activity.currentPage = position;
        activity.updateMenuPosition(position);
        // The fragment is looked up by the pager's current item, and getFragmentAt may return
        // null, so the call is guarded.
        LibraryFragment frag = activity.getFragmentAt(activity.viewPager.getCurrentItem());
        if (frag != null) {
            frag.handleBack();
        }
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }
}
