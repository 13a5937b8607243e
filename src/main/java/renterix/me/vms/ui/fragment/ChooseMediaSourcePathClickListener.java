/*
 * Action-button handler that restarts the folder chooser in a fresh activity for the same library
 * and then closes the current one.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.view.View;

import renterix.me.vms.ui.activity.FragmentManagerActivity;

final class ChooseMediaSourcePathClickListener implements View.OnClickListener {
    final ChooseMediaSourcePathFragment outer;
    ChooseMediaSourcePathClickListener(ChooseMediaSourcePathFragment fragment) {
	    outer = fragment;
    }
	@Override
	public final void onClick(View arg0) {
		Intent it = new Intent(outer.getActivity(),
					FragmentManagerActivity.class);
			it.putExtra("fragment_name",
					ChooseMediaSourcePathFragment.class.getName());
			// repeat_choose_path is not put, so the new fragment reads false and browses folders
			// instead of showing the selected paths.
			it.putExtra("intent_key_from", true);
			it.putExtra("intent_key_library_id", outer.libraryId);
			outer.getActivity().startActivity(it);
		outer.getActivity().finish();
	}
}
