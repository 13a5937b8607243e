/*
 * Opens the full cast list. The movie's cast is left in the application singleton's casts field,
 * and FragmentManagerActivity is started with CastListFragment's class name in the fragment_name
 * extra.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.view.View;

import renterix.me.vms.VMSApp;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.CastListFragment;

final class CastMoreClickListener implements View.OnClickListener {
    final MovieDetailController controller;
    CastMoreClickListener(MovieDetailController control) {
        controller = control;
    }
    @Override
    public final void onClick(View paramView) {
        // The cast goes through the app singleton rather than the intent, and is null while no
        // detail has loaded.
        VMSApp.getInstance().casts = controller.movie == null ? null:controller.movie.cast;
        Intent intent = new Intent(controller.activity, FragmentManagerActivity.class);
        intent.putExtra("fragment_name",
                CastListFragment.class.getName());
        controller.activity.startActivity(intent);
    }
}
