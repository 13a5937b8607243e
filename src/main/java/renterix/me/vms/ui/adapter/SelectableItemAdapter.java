/*
 * Lists SubtitleTrack items by name and shows a hint icon on rows whose track id equals the
 * selected track's id. setSelectedItem stores that track and redraws the list. Each row also
 * carries its track under a keyed tag, so a click handler can read the item from the view.
 */
package renterix.me.vms.ui.adapter;

import renterix.me.vms.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.selvevel.lib.playback.SubtitleTrack;

public final class SelectableItemAdapter extends BaseListAdapter<SubtitleTrack> {

	private SubtitleTrack selectedItem;

	public SelectableItemAdapter(Context context) {
		super(context);
	}

	public void setSelectedItem(SubtitleTrack item) {
		selectedItem = item;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SelectableItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.with_selected_hint_of_text, null);
			holder = new SelectableItemHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.hint_item_icon);
			holder.title = (TextView) convertView.findViewById(R.id.hint_item_text);
			convertView.setTag(holder);
		} else {
			holder = (SelectableItemHolder) convertView.getTag();
		}

		SubtitleTrack item = items.get(position);
		holder.title.setText(item.name);

		// Matching is by id, not by object, so a different SubtitleTrack instance with the same id
		// still counts as selected; a null selection marks no row.
		if (selectedItem != null && selectedItem.id == item.id) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.INVISIBLE);
		}
		convertView.setTag(R.id.selectable_item_tag, item);
		return convertView;
	}
}
