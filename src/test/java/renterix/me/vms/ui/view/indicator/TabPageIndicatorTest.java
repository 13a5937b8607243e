/*
 * Loads the main screen's layout in a fragment activity, gives its pager three blank fragments
 * with titles and binds the tab indicator to it. It then checks both directions: a click on a tab
 * moves the pager, and a pager move selects the tab. A one-slot array shared with the listener
 * records which position each change reported.
 */
package renterix.me.vms.ui.view.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import renterix.me.vms.R;
import renterix.me.vms.ui.adapter.TabPagerAdapter;

/** The main screen's category tabs: a tap switches the pager, a page change selects the tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TabPageIndicatorTest {

    @Test
    public void tabsFollowAndSwitchThePager() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.setContentView(R.layout.main_page_layout);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        TabPageIndicator tabs = (TabPageIndicator) activity.findViewById(R.id.pager_tabs);
        // Three pages, so that a third tab exists at index 2 for the click below.
        List<Fragment> pages = new ArrayList<Fragment>();
        for (int i = 0; i < 3; i++) {
            pages.add(new Fragment());
        }
        pager.setAdapter(new TabPagerAdapter(activity.getSupportFragmentManager(), pages,
                Arrays.asList("Movies", "TV shows", "Videos")));
        // The anonymous listener cannot assign a local, so it writes the slot; -1 means no
        // selection has been reported yet.
        final int[] selected = { -1 };
        tabs.setViewPager(pager, 0);
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected[0] = position;
            }
        });
        // The indicator's first child is used as the strip of tabs, one TextView per page in
        // adapter order, so index 1 carries the second title.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("TV shows", ((TextView) strip.getChildAt(1)).getText().toString());

        strip.getChildAt(2).performClick();
        // Runs whatever the click posted to the main looper before the pager and the tab are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, selected[0]);
        assertTrue(strip.getChildAt(2).isSelected());

        // There is no idle here, so the asserts expect setCurrentItem to select the tab and call
        // the listener at once.
        pager.setCurrentItem(1);
        assertTrue(strip.getChildAt(1).isSelected());
        assertEquals(1, selected[0]);
    }
}
