/*
 * Handles taps in the AirPlay device list. A tap on an unselected row selects it, and the activity
 * finishes with result code 13, carrying that row's DeviceInfo under the airplay extra.
 */
package renterix.me.vms.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.pellador.airplay.DeviceInfo;

final class DeviceClickListener implements AdapterView.OnItemClickListener {

    final AirPlayFragment owner;

    DeviceClickListener(AirPlayFragment paramAirPlayFragment) {
        this.owner = paramAirPlayFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (!this.owner.adapter.isSelected(paramInt)) {
            this.owner.adapter.selectItem(paramInt);
            this.owner.adapter.notifyDataSetChanged();
            DeviceInfo info = this.owner.adapter.getPath().get(paramInt);
            Intent intent = new Intent();
            // putExtra accepts the object only as a Serializable or a Parcelable, so DeviceInfo
            // must remain one of those.
            intent.putExtra("airplay", info);
            this.owner.getActivity().setResult(13, intent);
            this.owner.getActivity().finish();
        }
    }
}
