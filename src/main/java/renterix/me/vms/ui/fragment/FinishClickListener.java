/*
 * Back-button listener for SetDetailFragment that finishes the activity hosting the fragment.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

/**
 * Closes the host activity of the set detail page when the back button is pressed.
 */
final class FinishClickListener implements View.OnClickListener {
    /**
     * The activity is looked up through the fragment at click time, not stored when the listener
     * is built.
     */
    final SetDetailFragment fragment;

    FinishClickListener(final SetDetailFragment handler) {
        fragment = handler;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
