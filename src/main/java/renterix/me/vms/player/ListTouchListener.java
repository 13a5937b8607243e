/*
 * Hides the soft keyboard whenever the search result list is touched; returning false leaves the
 * touch for the list to handle as usual.
 */
package renterix.me.vms.player;

import android.view.MotionEvent;
import android.view.View;

final class ListTouchListener implements View.OnTouchListener {
    final SearchFragment fragment;
    
    ListTouchListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.fragment.hideKeyboard(view);
        return false;
    }
}
