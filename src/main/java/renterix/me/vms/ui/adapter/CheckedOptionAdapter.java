/*
 * Binds each string to an item_audiostream row. The check mark and label are cached in a
 * StringHolder stored as the row's tag, so a recycled row skips the view lookups.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.vms.R;

/**
 * Plain string list where at most one entry shows a check mark, driven by the selection in
 * BaseListAdapter.
 */
public final class CheckedOptionAdapter extends BaseListAdapter<String> {

	public CheckedOptionAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		StringHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_audiostream, null);
			holder = new StringHolder();
			holder.checkMark = (ImageView) convertView.findViewById(R.id.checkmark);
			holder.label = (TextView) convertView.findViewById(R.id.txt_audiostream);
			convertView.setTag(holder);
		} else {
			// A recycled row is expected to carry the StringHolder that this method set when it
			// inflated the row.
			holder = (StringHolder) convertView.getTag();
		}
		
		String item = items.get(position);
		
        // INVISIBLE keeps the mark's space so labels stay aligned whether or not the row is
        // checked.
        if (selectedPositions.contains(position)) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.INVISIBLE);
        }
        
        holder.label.setText(item);
		
		return convertView;
	}
}
