/*
 * Starts FragmentManagerActivity from the owner fragment's activity, naming ResourceServerFragment
 * in the fragment_name extra.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.view.View;

import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.ResourceServerFragment;

/**
 * Button in the error panel that opens ResourceServerFragment.
 */
final class FileInfoServerClickListener implements View.OnClickListener {

    final MovieDetailFragment owner;

    FileInfoServerClickListener(MovieDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner.activity, FragmentManagerActivity.class);
        // The host activity chooses which fragment to show from this class name.
        intent.putExtra("fragment_name",ResourceServerFragment.class.getName());
        owner.activity.startActivity(intent);
    }
}
