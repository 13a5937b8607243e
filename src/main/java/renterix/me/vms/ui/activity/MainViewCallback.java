package renterix.me.vms.ui.activity;

import android.view.View;

import java.util.ArrayList;

import renterix.me.vms.R;
import renterix.me.vms.ui.view.SelectionListener;

/**
 * Passes tab list, tab selection and loading state changes to the main activity views.
 */
final class MainViewCallback implements SelectionListener {
    final MainActivity activity;
    
    MainViewCallback(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onOrderChanged(final ArrayList<String> tabs, final int selection) {
        // Fragments must be set up before the indicator is refreshed, so it reads the new tab
        // list.
        activity.setupFragments(tabs, selection);
        activity.tabIndicator.notifyDataSetChanged();
    }

    @Override
    public final void onItemSelected(final int position) {
        activity.tabIndicator.setCurrentItem(position);
    }

    @Override
    public final void onPopupToggled(final boolean value) {
        // While loading, the hint shows in place of the tabs and the menu icon switches to its
        // splash image.
        if (value) {
            activity.menuImage.setImageResource(R.drawable.side_menu_splash);
            activity.hintText.setVisibility(View.VISIBLE);
            activity.tabIndicator.setVisibility(View.INVISIBLE);
        } else {
            activity.menuImage.setImageResource(R.drawable.side_menu);
            activity.hintText.setVisibility(View.INVISIBLE);
            activity.tabIndicator.setVisibility(View.VISIBLE);
        }
    }
}
