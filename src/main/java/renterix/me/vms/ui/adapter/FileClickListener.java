/*
 * Opens the file detail screen when a cell in the movie grid is tapped. It reads the tapped
 * SearchModle from the owner's fileAdapter and starts FragmentManagerActivity with
 * MovieFileDetailFragment's class name plus the item's file and id as extras.
 */
package renterix.me.vms.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jsonrpc.api.call.model.VideoModel.SearchModle;

import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.MovieFileDetailFragment;

final class FileClickListener implements AdapterView.OnItemClickListener {
    final MediaGridAdapter owner;

    FileClickListener(MediaGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        final SearchModle sm = (SearchModle) owner.fileAdapter
                .getItem(position);
        // A null item starts nothing.
        if (sm != null) {
            Intent intent = new Intent(owner.context2,
                    FragmentManagerActivity.class);
            intent.putExtra("fragment_name",
                    MovieFileDetailFragment.class.getName());
            intent.putExtra("ext.file", sm.file);
            intent.putExtra("ext.idFile", sm.id);
            owner.context2.startActivity(intent);
        }
    }
}
