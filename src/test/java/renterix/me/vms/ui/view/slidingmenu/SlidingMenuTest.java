/*
 * Builds the sliding menu the way the main activity sets it up. It then opens the left menu with
 * toggle, closes it with a synthetic tap on the content still in view, and opens the right menu.
 * Each step idles the main looper for a second of virtual time so the slide animation and its
 * callbacks finish before isShown is read. A one-slot boolean array captures the open callback.
 */
package renterix.me.vms.ui.view.slidingmenu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import renterix.me.vms.R;

/** The main screen's sliding menu: its left menu, its right menu and closing by a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SlidingMenuTest {

    @Test
    public void opensLeftAndRightMenusAndClosesOnTap() {
        BaseSlidingFragmentActivity activity = Robolectric
                .buildActivity(BaseSlidingFragmentActivity.class).setup().get();
        // The same calls as MainActivity.onCreate.
        activity.setContentView(R.layout.main_page_layout);
        SlidingMenu menu = activity.getSlidingMenu();
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setFadeEnabled(false);
        menu.setBehindOffsetRes(R.dimen.sc_framelayout_width);
        menu.setTouchModeAbove(3);
        menu.setMode(2);
        activity.initMenu();
        menu.setSecondaryMenu(R.layout.library_menu_layout);
        final boolean[] opened = new boolean[1];
        menu.setOnOpenedListener(new OnOpenedListener() {
            @Override
            public void onOpened() {
                opened[0] = true;
            }
        });
        menu.setPagerPosition(5);
        // Runs work posted during setup so that the closed starting state is settled before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Only left is null-checked here; a null right would already fail with an exception at its
        // isShown check below.
        View left = activity.findViewById(R.id.linear_layout);
        View right = activity.findViewById(R.id.sc_fragment);
        assertNotNull(left);
        // isShown needs the view and every ancestor to be VISIBLE, so this checks that the closed
        // menu really hides its container, not merely covers it.
        assertFalse(left.isShown());

        menu.toggle();
        // Advancing a second of looper time lets the open animation end and the open listener
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(menu.isMenuShowing());
        assertTrue(left.isShown());
        assertTrue(opened[0]);

        // A tap on the content still in view closes the menu.
        tap(menu, menu.getWidth() - 5, menu.getHeight() / 2);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(menu.isMenuShowing());
        assertFalse(left.isShown());

        // Opens the right-hand menu directly; the left one must stay hidden while it shows.
        menu.showSecondaryMenu();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(right.isShown());
        assertFalse(left.isShown());
    }

    /**
     * Sends a down and then an up 50 ms later at the same point in the view's own coordinates,
     * with no move between them, as a single tap.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
