/*
 * Shows MediaEntry items as checkable rows with a thumbnail, a name and a grey bracketed number.
 * Each row's checked state is kept by position in a map that callers write through setChecked and
 * read through hasChecked or getCheckedStates. getView only reads that map, and setChecked does
 * not redraw, so a caller that changes states refreshes the list itself. Thumbnails load
 * asynchronously from local files through the shared ImageLoader.
 */
package renterix.me.vms.ui.adapter;

import renterix.me.vms.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import renterix.me.media.model.MediaEntry;

public final class CheckedItemAdapter extends BaseListAdapter<MediaEntry> {

	private DisplayImageOptions imageOptions;

	{
		// Thumbnails are cached in memory and on disk and rotated per EXIF data. Each view is
		// cleared before loading so a recycled row does not show its previous image, and images
		// decode as RGB_565 to use half the memory per pixel of ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Keys are list positions, not item identities, so a state stays with its position if the
	 * items are replaced or reordered.
	 */
	@SuppressLint("UseSparseArrays")
	public Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

	public void setChecked(int position, boolean isCheck) {

		checkedStates.put(position, isCheck);
	}

	/**
	 * Returns true at the first stored true value; an empty map, or one holding only false values,
	 * gives false.
	 */
	public boolean hasChecked() {
		boolean hasChecked = false;
		for (Integer index : checkedStates.keySet()) {
			if (checkedStates.get(index)) {
				hasChecked = true;
				break;
			}
		}
		return hasChecked;
	}

	/**
	 * Returns the live map rather than a copy, so changes the caller makes show up in getView.
	 */
	public Map<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	public CheckedItemAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CheckedItemHolder holder = null;
		if (convertView == null) {
			holder = new CheckedItemHolder();
			convertView = inflater.inflate(R.layout.listitem_backup_selectpicture, null);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.backup_picture_check);
			holder.poster = (ImageView) convertView.findViewById(R.id.backup_picture_poster);
			holder.title = (TextView) convertView.findViewById(R.id.backup_picture_title);
			convertView.setTag(holder);
		} else {
			holder = (CheckedItemHolder) convertView.getTag();
		}

		MediaEntry item = items.get(position);
		String name = item.getSubName();
		String path = item.getExtSubPath();
		// This value appears as the bracketed grey number, e.g. subName "Camera" with 12 shows as
		// "Camera   (12)".
		int size = item.getPosition();
		// A position with no stored state is shown unchecked.
		Boolean isCheck = checkedStates.get(position);
		holder.checkBox.setChecked(isCheck != null && isCheck);

		holder.title.setText(name + "   ");
		holder.title.append(Html.fromHtml("<font color=\"#aaaaaa\">(" + size
				+ ")</font>"));

		String url = "file://" + path;
		ImageLoader.getInstance()
				.displayImage(url, holder.poster, imageOptions);

		return convertView;
	}
}
