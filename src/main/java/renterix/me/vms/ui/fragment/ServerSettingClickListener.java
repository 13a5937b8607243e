/*
 * Click handler for the server setting page's action button; it asks the fragment's presenter to
 * connect to the entered server and is ignored while the presenter is null.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class ServerSettingClickListener implements View.OnClickListener {
    final ServerSettingFragment owner;

    ServerSettingClickListener(ServerSettingFragment serversettingfragment) {
        owner = serversettingfragment;
    }

    @Override
    public final void onClick(View view) {
        if (owner.presenter != null) {
            owner.presenter.connectServer();
        }
    }
}
