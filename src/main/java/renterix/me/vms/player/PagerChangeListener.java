/*
 * Keeps the photo viewer in step with the pager. When a page is selected, it records the index as
 * both current and initial, hides the top and bottom bars if shown, refreshes the counter, and
 * then shows that item. Scroll callbacks are ignored.
 */
package renterix.me.vms.player;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PagerChangeListener implements ViewPager.OnPageChangeListener {

    final PhotoViewer owner;

    PagerChangeListener(PhotoViewer photoViewer) {
        this.owner = photoViewer;
    }

    @Override
    public final void onPageSelected(int position) {
        owner.currentIndex = position;
        owner.initialIndex = position;
        if (owner.topBar.getVisibility() == View.VISIBLE) {
            owner.topBar.setVisibility(View.GONE);
            owner.pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        if (owner.bottomBar.getVisibility() == View.VISIBLE) {
            owner.bottomBar.setVisibility(View.GONE);
            owner.pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // The counter is one-based: position 4 of 10 items shows "5" and "/10".
        owner.indexText.setText(owner.initialIndex + 1 + "");
        owner.totalText.setText("/" + owner.items.size());
        owner.showItem(position);
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {}
    @Override
    public final void onPageScrollStateChanged(int arg0) {}
}
