/*
 * Handles taps in the decoder list. A tap on the already selected row does nothing. Otherwise an
 * analytics event named after the position is sent, the row is selected, and the activity finishes
 * with result code 1 and the position under the decode extra.
 */
package renterix.me.vms.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class DecoderClickListener implements AdapterView.OnItemClickListener
{
  final VideoSettingFragment owner;

  DecoderClickListener(VideoSettingFragment paramVideoSettingFragment)
  {
    this.owner = paramVideoSettingFragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (!this.owner.decoderAdapter.isSelected(paramInt))
    {
      // Positions beyond 2 send no event but still select the row and return it.
      switch (paramInt)
      {
      case 0:
    	this.owner.trackEvent("changing_decoder_software");
        break;
      case 1:
    	this.owner.trackEvent("changing_decoder_hardware");
        break;
      case 2:
    	this.owner.trackEvent("changing_decoder_hardware+");
        break;
      }

      this.owner.decoderAdapter.selectItem(paramInt);
      this.owner.decoderAdapter.notifyDataSetChanged();
      Intent intent = new Intent();
      intent.putExtra("decode", paramInt);
      this.owner.getActivity().setResult(1, intent);
      this.owner.getActivity().finish();
    }
  }
}
