/*
 * Page-change listener for the mobile sync screen that, when a page is selected, asks that page's
 * fragment to prepare itself; scrolling is ignored.
 */
package renterix.me.vms.ui.activity;

import android.support.v4.view.ViewPager;

import renterix.me.vms.ui.fragment.ItemListFragment;

final class MobileSyncPageListener implements ViewPager.OnPageChangeListener {
    final MobileSyncActivity activity;

    MobileSyncPageListener(MobileSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        // Do nothing
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        // Do nothing
    }

    @Override
    public final void onPageSelected(int i) {
        // instantiateItem returns the adapter's object for position i, and the cast requires every
        // page to be an ItemListFragment.
        ItemListFragment leaveFragment = (ItemListFragment) activity.pagerAdapter
                .instantiateItem(activity.viewPager, i);
        if (leaveFragment != null) {
            leaveFragment.prepare();
        }
    }

}
