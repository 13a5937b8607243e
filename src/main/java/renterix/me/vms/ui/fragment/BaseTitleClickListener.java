/*
 * Click listener for the title bar's back button; it forwards every click to onBackClicked, so
 * subclasses that override that method change what back does.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class BaseTitleClickListener implements View.OnClickListener {
    final BaseTitleFragment fragment;

    BaseTitleClickListener(BaseTitleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onBackClicked();
    }
}
