/*
 * Shows plain strings as rows with a check icon visible only for positions in the inherited
 * selectedPositions set. It keeps no holder and looks up both child views on every call, while a
 * recycled row is reused as is.
 */
package renterix.me.vms.ui.adapter;

import renterix.me.vms.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class SimpleTextAdapter extends BaseListAdapter<String> {

	public SimpleTextAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.subsettingpop_item, null);
		}

		final String text = items.get(position);
		TextView textView = (TextView) convertView.findViewById(R.id.subsetting_item_text);
		final ImageView finishView = (ImageView) convertView.findViewById(R.id.subsetting_item_check);
		textView.setText(text);
		if(selectedPositions.contains(position)){
			finishView.setVisibility(View.VISIBLE);
		}else{
			finishView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
