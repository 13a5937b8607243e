/*
 * Hides the soft keyboard when the search input area is touched; returning false lets the layout
 * still handle the touch.
 */
package renterix.me.vms.player;

import android.view.MotionEvent;
import android.view.View;

final class SearchLayoutTouchListener implements View.OnTouchListener {
    final SearchFragment fragment;
    
    SearchLayoutTouchListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.fragment.hideKeyboard(view);
        return false;
    }
}
