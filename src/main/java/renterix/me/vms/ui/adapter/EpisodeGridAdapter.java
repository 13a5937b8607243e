/*
 * Binds the inherited episode items to other_video_item rows, caching the views in an
 * EpisodeGridHolder tag. Each bind loads the thumbnail through loadImage, writes a two-digit
 * number, tags every action button with the episode file plus a suffix, and attaches fresh click
 * listeners for the current position. Those listeners hold this adapter rather than the
 * ItemActionListener itself.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jsonrpc.api.call.model.VideoModel.EpisodeDetail;
import renterix.me.vms.R;

/**
 * Episode rows with per-row more, play and play-to actions forwarded to an ItemActionListener.
 */
public final class EpisodeGridAdapter extends BaseImageAdapter<EpisodeDetail> {

    /**
     * Must be set before any button is clicked; the click listeners dereference it directly.
     */
    ItemActionListener listener;

    private int selected = 0;

    public EpisodeGridAdapter(Context context) {
	super(context);
    }

    /**
     * Because the click listeners keep the adapter and not the listener, the one in this field
     * when a click happens receives it, even if it was replaced after the row was bound.
     */
    public void setListener(ItemActionListener listener)
    {
	this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	EpisodeDetail episode = items.get(position);
	EpisodeGridHolder holder;
	if (convertView == null) {
	    holder = new EpisodeGridHolder();
	    convertView = inflater.inflate(R.layout.other_video_item, null);
	    holder.coverView = (ImageView) convertView
		    .findViewById(R.id.image_episode);
	    holder.numberView = (TextView) convertView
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

	    // Only newly inflated rows start with hidden controls. A recycled row keeps whatever
	    // controller visibility it already had, since the bind below does not reset it.
	    holder.controlsLayout.setVisibility(View.INVISIBLE);
	    // This position tag is replaced at the end of every bind by the file-based tag.
	    holder.controlsLayout.setTag(position);

	    convertView.setTag(holder);

	} else {
	    holder = (EpisodeGridHolder) convertView.getTag();
	}

	loadImage(episode.thumbnail, holder.coverView);

	int num = episode.number;
	// Pads single-digit numbers to two digits, so 5 shows as "05" and 12 as "12".
	if (num < 10) {
	    holder.numberView.setText("0" + num);
	} else {
	    holder.numberView.setText(String.valueOf(num));
	}

	// Tags combine the file with a suffix, giving each button a distinct tag per episode, such as
	// "x.mkvplay".
	holder.moreButton.setTag(episode.file + "more");
	// New listeners on every bind keep a recycled row's buttons tied to its current position.
	holder.moreButton.setOnClickListener(new MoreClickListener(this,
		position));

	holder.playButton.setTag(episode.file + "play");
	holder.playButton.setOnClickListener(new PlayClickListener(this,
		position));

	holder.downloadButton.setTag(episode.file + "download");
	holder.downloadButton.setOnClickListener(new DownloadClickListener(this,
		position));

	holder.playToButton.setTag(episode.file + "playto");
	holder.playToButton.setOnClickListener(new PlayToClickListener(this,
		position));

	holder.controlsLayout.setTag(episode.file + "controller");
	// The download button is hidden on every bind.
	holder.downloadButton.setVisibility(View.GONE);

	return convertView;
    }
}
