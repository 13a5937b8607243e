/*
 * Opens the full playlist screen. The whole playlists list goes through the application singleton,
 * while the title, thumbnail and stream details go as extras to FragmentManagerActivity, with
 * PlaylistFragment named in fragment_name. controller.movie is read directly, so the detail must
 * have loaded.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.view.View;

import renterix.me.vms.VMSApp;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.PlaylistFragment;

final class PlaylistMoreClickListener implements View.OnClickListener {
    final MovieDetailController controller;
    PlaylistMoreClickListener(MovieDetailController control) {
        controller = control;
    }
    @Override
    public final void onClick(View paramView) {
        VMSApp.getInstance().playlists = controller.playlists ;
        Intent intent = new Intent(controller.activity, FragmentManagerActivity.class);
        intent.putExtra("ext.title", controller.movie.title);
        intent.putExtra("ext.thumnbnail", controller.movie.thumbnail);
        intent.putExtra("ext.meta", controller.movie.streamDetails);
        intent.putExtra("fragment_name",
                PlaylistFragment.class.getName());
        controller.activity.startActivity(intent);
    }
}
