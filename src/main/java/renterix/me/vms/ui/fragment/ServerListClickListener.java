/*
 * Click handler for the server list's add button; it asks the owning fragment's presenter to open
 * the add-server flow and does nothing while the presenter is null.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class ServerListClickListener implements View.OnClickListener {
    final ServerListFragment owner;

    ServerListClickListener(ServerListFragment serverlistfragment) {
        owner = serverlistfragment;
    }

    @Override
    public final void onClick(View view) {
        if (owner.presenter != null) {
            owner.presenter.openAddServer();
        }
    }
}
