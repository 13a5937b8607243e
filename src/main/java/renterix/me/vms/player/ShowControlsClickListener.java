/*
 * Reloads the owner's content on click, but only when its state is 0 or 3. Clicks in any other
 * state do nothing.
 */
package renterix.me.vms.player;

import android.view.View;

final class ShowControlsClickListener implements View.OnClickListener {

    final ActionBarController owner;
    
    ShowControlsClickListener(final ActionBarController actionBarController) {
        owner = actionBarController;
    }
    
    @Override
    public final void onClick(View v) {
        if (owner.state == 0 || owner.state == 3) {
            owner.reload();
        }
    }
}
