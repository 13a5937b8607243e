/*
 * Lists private videos as rows with a cover, title and duration, each with an expandable action
 * panel. Every button carries its row position as a tag and shares one click handler: expand
 * toggles which single row is open, download and primary actions go to the OnItemActionListener,
 * and details opens FileDetailFragment through FragmentManagerActivity. A lock flag disables the
 * actions; otherwise download is off for items whose file path is already a ClientFactory task id.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.util.UrlResolver;

import org.selvevel.download.cache.ClientFactory;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.FileDetailFragment;

public final class PrivVideoAdapter extends BaseListAdapter<VideoModel.PrivVideo> implements View.OnClickListener {
	/**
	 * Position of the one expanded row, or -1 when all rows are collapsed.
	 */
	private int selectedPosition = -1;
	/**
	 * When true, getView disables every action button and icon; change it through
	 * setControlsLocked so rows redraw.
	 */
	private boolean controlsLocked = false;
    public OnItemActionListener itemActionListener;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions =
            new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .resetViewBeforeLoading(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

	public PrivVideoAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PrivVideoHolder holder;
        // Read through getItem and cast; the list is non-null for any position getCount allows.
        VideoModel.PrivVideo item = (VideoModel.PrivVideo) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_priv_video, null);
            holder = new PrivVideoHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.item_image);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.durationText = (TextView) convertView.findViewById(R.id.duration_text);
            holder.expandButton = (ImageView) convertView.findViewById(R.id.expand_button);
            holder.expandedPanel = (LinearLayout) convertView.findViewById(R.id.expanded_panel);
            holder.downloadButton = (RelativeLayout) convertView.findViewById(R.id.download_expanded_button);
            holder.primaryActionButton = (RelativeLayout) convertView.findViewById(R.id.primary_expanded_button);
            holder.detailsButton = (RelativeLayout) convertView.findViewById(R.id.details_expanded_button);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.download_expanded_image);
            holder.detailsIcon = (ImageView) convertView.findViewById(R.id.details_expanded_image);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.primary_expanded_icon);
            convertView.setTag(holder);
        } else {
            holder = (PrivVideoHolder) convertView.getTag();
        }
        
        holder.titleText.setText(item.title);
        
        String imagePath = item.thumbnail;
        Integer duration = item.duration;
        
    	// Duration is scaled by 1000 before formatting, e.g. 90 becomes 90000L; the long literal
    	// keeps the product from overflowing int, as 3,000,000 times 1000 would. Null or -1
    	// formats as zero.
    	final String durationText =
    			duration != null && duration != -1 ? StringUtils.formatDuration(duration * 1000L) :
    				StringUtils.formatDuration(0L);
    	holder.durationText.setText(durationText);
    	
        imagePath = UrlResolver.resolve(imagePath);
        imageLoader.displayImage(imagePath, holder.cover, displayOptions);
        
        // Disabled views do not fire their click listener, so while locked the download, primary
        // and details actions do not run.
        if (controlsLocked) {
            holder.downloadButton.setEnabled(false);
            holder.downloadIcon.setEnabled(false);
            holder.primaryActionButton.setEnabled(false);
            holder.playIcon.setEnabled(false);
            holder.detailsButton.setEnabled(false);
            holder.detailsIcon.setEnabled(false);
        } else {
            // Processing download button
            if (ClientFactory.getInstance(context.getApplicationContext()).getTaskIds().contains(item.filePath)) {
                // Reached when the client's task ids already contain this file path; the branch
                // below re-enables both, undoing the disable done in onClick once the path is no
                // longer listed.
                holder.downloadButton.setEnabled(false);
                holder.downloadIcon.setEnabled(false);
            } else {
                holder.downloadButton.setEnabled(true);
                holder.downloadIcon.setEnabled(true);
            }

            holder.primaryActionButton.setEnabled(true);
            holder.playIcon.setEnabled(true);
            holder.detailsButton.setEnabled(true);
            holder.detailsIcon.setEnabled(true);
        }
        
        // Tags are reset on every bind because recycled views move between positions; onClick
        // reads them to find the row.
        holder.expandButton.setTag(Integer.valueOf(position));
    	holder.downloadButton.setTag(Integer.valueOf(position));
    	holder.downloadIcon.setTag(Integer.valueOf(position));
    	holder.primaryActionButton.setTag(Integer.valueOf(position));
    	holder.detailsButton.setTag(Integer.valueOf(position));
    	
    	holder.expandButton.setOnClickListener(this);
    	holder.downloadButton.setOnClickListener(this);
    	holder.primaryActionButton.setOnClickListener(this);
    	holder.detailsButton.setOnClickListener(this);
    	
    	// Only the row whose position equals selectedPosition shows its panel, so at most one is
    	// open.
    	holder.expandedPanel.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
		
		return convertView;
	}

    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        final Integer tag = (Integer) v.getTag();
        
        switch(id) {
    	case R.id.expand_button:
            // Change visibility of the expanded panel
            selectedPosition = tag.intValue() == selectedPosition ? -1 : tag.intValue();
            notifyDataSetChanged();
            break;
    	case R.id.download_expanded_button:
    		if (itemActionListener != null) {
                itemActionListener.onDownloadRequested(tag);
    			// Disabled at once so a second tap cannot request the same download before the row
    			// is rebound.
    			v.setEnabled(false);
                ImageView downloadIcon = (ImageView) v.findViewById(R.id.download_expanded_image);
                downloadIcon.setEnabled(false);
    		}
    		break;
    	case R.id.primary_expanded_button:
    		if (itemActionListener != null) {
                itemActionListener.onPrimaryAction(tag);
    		}
    		break;
    	case R.id.details_expanded_button:

            // Uses the tag as an index into the current list, so the list must still hold that
            // position.
            VideoModel.PrivVideo video = items.get(tag);
            // context must be a FragmentActivity or the cast below throws ClassCastException; the
            // result returns with request code 0.
            Intent intent = new Intent(context, FragmentManagerActivity.class);
            intent.putExtra("fragment_name", FileDetailFragment.class.getName());
            intent.putExtra("idFile", video.fileId);
            intent.putExtra("title", video.title);
            intent.putExtra("filepath", video.filePath);
            intent.putExtra("type", "video");
            ((FragmentActivity) context).startActivityForResult(intent, 0); 
    		break;
        }
    }
    
    public final void setItemActionListener(final OnItemActionListener listener) {
    	itemActionListener = listener;
    }

    /**
     * Redraws all rows so every button reflects the new lock state.
     */
    public final void setControlsLocked(boolean locked) {
        controlsLocked = locked;
        notifyDataSetChanged();
    }
}
