/*
 * Opens a show's episode list when a TV-show cell is tapped. It reads the SearchModle at that
 * position from the owner's tvShowAdapter and starts FragmentManagerActivity hosting
 * TvShowEpisodesFragment, passing the show id and library id as extras.
 */
package renterix.me.vms.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jsonrpc.api.call.model.VideoModel.SearchModle;

import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.TvShowEpisodesFragment;

final class TvShowClickListener implements AdapterView.OnItemClickListener {
    final MediaGridAdapter owner;

    TvShowClickListener(MediaGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        final SearchModle sm = (SearchModle) owner.tvShowAdapter
                .getItem(position);
        if (sm != null) {
            Intent intent = new Intent(owner.context2,
                    FragmentManagerActivity.class);
            intent.putExtra(
                    "ext.idTVShow",
                    sm.id);
            // Any reader of libId must use this exact key string, escape included.
            intent.putExtra("ext.lib\u3002id",
                    sm.libId);
            intent.putExtra("fragment_name",
                    TvShowEpisodesFragment.class.getName());
            owner.context2.startActivity(intent);
        }
    }
}
