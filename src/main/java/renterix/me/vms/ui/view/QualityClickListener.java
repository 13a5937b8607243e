/*
 * Handles taps in the quality list. A tap on an unselected row selects it and finishes the
 * activity with result code 2, with the row position under the qualitys extra; position 0 is the
 * auto entry.
 */
package renterix.me.vms.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class QualityClickListener implements AdapterView.OnItemClickListener {

    final VideoSettingFragment owner;

    QualityClickListener(VideoSettingFragment paramVideoSettingFragment) {
        this.owner = paramVideoSettingFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (!this.owner.qualityAdapter.isSelected(paramInt)) {
            this.owner.qualityAdapter.selectItem(paramInt);
            this.owner.qualityAdapter.notifyDataSetChanged();
            Intent localIntent = new Intent();
            localIntent.putExtra("qualitys", paramInt);
            this.owner.getActivity().setResult(2, localIntent);
            this.owner.getActivity().finish();
        }
    }
}
