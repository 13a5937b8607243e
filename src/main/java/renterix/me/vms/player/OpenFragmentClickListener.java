/*
 * Click handler for the owning ActionBarController. It opens ResourceServerFragment inside
 * FragmentManagerActivity, started from the controller's activity for a result with request code
 * 0.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.view.View;

import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.ResourceServerFragment;

final class OpenFragmentClickListener implements View.OnClickListener {

    final ActionBarController owner;

    OpenFragmentClickListener(ActionBarController actionBarController) {
        this.owner = actionBarController;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.activity, FragmentManagerActivity.class);
        intent.putExtra("fragment_name", ResourceServerFragment.class.getName());
        owner.activity.startActivityForResult(intent, 0);
    }
}
