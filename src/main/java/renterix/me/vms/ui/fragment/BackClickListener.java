/*
 * Handles the back button of LoginRemindFragment, which attaches it only for types 0, 2 and 3.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.view.View;

import renterix.me.vms.ui.activity.FragmentManagerActivity;

final class BackClickListener implements View.OnClickListener {
	final LoginRemindFragment fragment;
	BackClickListener( final LoginRemindFragment fragment ) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		// Type 0 opens WelcomeFragment in a new FragmentManagerActivity before finishing; other
		// types just finish, with no result set.
		if(fragment.type == 0) {
			Intent intent = new Intent(fragment.getActivity(), FragmentManagerActivity.class);
			intent.putExtra("fragment_name", WelcomeFragment.class.getName());
			fragment.getActivity().startActivity(intent);
			fragment.getActivity().finish();		
		} else {
			fragment.getActivity().finish();
		}
	}
}
