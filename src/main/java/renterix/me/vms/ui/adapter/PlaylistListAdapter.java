/*
 * Binds playlist entries to list rows with a cover, a title without file extension, and more,
 * play, download and play-to buttons. Every bind attaches fresh click handlers carrying the
 * current position, so a recycled row reports the entry it now shows. The handlers read the
 * listener field when tapped, so setListener must run before any button is pressed, and later
 * calls reach rows already on screen.
 */
package renterix.me.vms.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jsonrpc.api.call.model.SelveVelMode.Playlist;
import renterix.me.vms.R;
import renterix.me.vms.prefs.FileNames;

@SuppressLint("InflateParams") public final class PlaylistListAdapter extends
	BaseImageAdapter<Playlist> {

    /**
     * Read by the playlist click handlers at click time, not copied into them.
     */
    ItemActionListener listener;
    
    public PlaylistListAdapter(Context context) {
	super(context);
    }
    
    public void setListener(ItemActionListener listener)
    {
	this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	Playlist playlist = items.get(position);
	PlaylistItemHolder holder;
	if (convertView == null) {
	    holder = new PlaylistItemHolder();
	    convertView = inflater.inflate(R.layout.other_video_item, null);
	    holder.coverView = (ImageView) convertView
		    .findViewById(R.id.image_episode);
	    holder.titleView = (TextView) convertView
		    .findViewById(R.id.episode_number);
	    holder.moreButton = (ImageButton) convertView
		    .findViewById(R.id.item_more);
	    holder.playButton = (ImageButton) convertView
		    .findViewById(R.id.item_play);
	    holder.downloadButton = (ImageButton) convertView
		    .findViewById(R.id.item_download);
	    holder.playToButton = (ImageButton) convertView
		    .findViewById(R.id.item_playto);
	    holder.controlsLayout = (LinearLayout) convertView
		    .findViewById(R.id.item_controller);

	    // The controls start invisible only when a row is first inflated; a recycled row keeps
	    // whatever visibility it had.
	    holder.controlsLayout.setVisibility(View.INVISIBLE);
	    holder.controlsLayout.setTag(position);

	    convertView.setTag(holder);

	} else {
	    holder = (PlaylistItemHolder) convertView.getTag();
	}

	loadImage(playlist.thumbnail, holder.coverView);
	holder.titleView
		.setText(FileNames.stripExtension(playlist.file));
	holder.moreButton.setOnClickListener(new PlaylistMoreClickListener(this, position));
	holder.playButton.setOnClickListener(new PlaylistPlayClickListener(this, position));
	holder.downloadButton.setOnClickListener(new PlaylistDownloadClickListener(this, position));
	holder.playToButton.setOnClickListener(new PlaylistPlayToClickListener(this, position));
	// Replaces the position tag set at inflation with the file path plus "controller", so the tag
	// always names the row's current entry.
	holder.controlsLayout.setTag(playlist.file + "controller");
	// The download button is hidden on every bind, whatever its handler.
	holder.downloadButton.setVisibility(View.GONE);

	return convertView;
    }
}
