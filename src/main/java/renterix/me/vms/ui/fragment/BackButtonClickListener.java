/*
 * Click handler that closes the activity hosting the given grid fragment, ending the whole screen
 * at once.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {
    final AbstractGridFragment outer;

    BackButtonClickListener(AbstractGridFragment fragment) {
	    outer = fragment;
    }
	@Override
	public final void onClick(View v) {
		outer.getActivity().finish();
	}
}
