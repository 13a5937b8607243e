/*
 * Click listener that finishes the login fragment's activity; it serves the login screen's back
 * button in place of the title bar handler.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class UserLoginCloseListener implements View.OnClickListener {
    final UserLoginFragment fragment;

    UserLoginCloseListener(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}
