/*
 * Creates a SlidingMenu in onCreate and routes both forms of setContentView into it, so the window
 * holds the menu with the given layout as its content. Subclasses must call super.onCreate before
 * setContentView, because slidingMenu is null until then. initMenu or setupSlidingMenu then fills
 * the left menu.
 */
package renterix.me.vms.ui.view.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import renterix.me.vms.R;

/**
 * A FragmentActivity whose content view is held by a SlidingMenu. The content is put into the
 * sliding menu as soon as it is set, so fragments can be added to the menus' containers from
 * onCreate.
 */
public class BaseSlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated without a parent, so its root layout params are dropped;
        // setContent then gives it MATCH_PARENT in both directions.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
        super.setContentView(slidingMenu, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** Sets the left menu: an empty container, R.id.linear_layout, for the menu fragment. */
    protected void initMenu() {
        FrameLayout frame = new FrameLayout(this);
        // The fixed id lets a fragment transaction place the menu fragment into this frame.
        frame.setId(R.id.linear_layout);
        slidingMenu.setMenu(frame);
    }

    /** For a screen that has only the right menu: the left one is left empty. */
    protected void setupSlidingMenu() {
        slidingMenu.setMenu(new FrameLayout(this));
    }
}
