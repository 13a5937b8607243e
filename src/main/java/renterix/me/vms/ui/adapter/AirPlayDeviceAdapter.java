/*
 * Renders each DeviceInfo as its name plus a check mark. The mark is shown only when the row's
 * position is in BaseListAdapter's selectedPositions, and every bind resets it, so recycled rows
 * never keep an old mark.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pellador.airplay.DeviceInfo;

import renterix.me.vms.R;

/**
 * Device list with one checkable row; views are looked up on every call instead of through a
 * holder.
 */
public final class AirPlayDeviceAdapter extends BaseListAdapter<DeviceInfo> {

	public AirPlayDeviceAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			// Inflating with a null parent means the row root's layout size attributes are not
			// applied.
			vi = inflater.inflate(R.layout.cell_device, null);
		}

		final TextView titleText = (TextView) vi.findViewById(R.id.item_name);
		final ImageView checkmark = (ImageView) vi.findViewById(R.id.devChecked);
		titleText.setText(items.get(position).getName());
		
		// INVISIBLE rather than GONE so row layout does not shift when selection changes.
		if (selectedPositions.contains(position)) {
		    checkmark.setVisibility(View.VISIBLE);
		} else {
		    checkmark.setVisibility(View.INVISIBLE);
		}
		
		return vi;
	}

}
