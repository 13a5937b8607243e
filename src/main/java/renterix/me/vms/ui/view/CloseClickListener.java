/*
 * Closes the video settings screen by finishing its activity with result code 14 and no data
 * intent.
 */
package renterix.me.vms.ui.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
  final VideoSettingFragment owner;

  CloseClickListener(VideoSettingFragment paramVideoSettingFragment)
  {
    this.owner = paramVideoSettingFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.owner.getActivity().setResult(14);
    this.owner.getActivity().finish();
  }
}
