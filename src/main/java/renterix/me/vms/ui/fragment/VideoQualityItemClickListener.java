/*
 * Tap handler for the quality list: highlights the row, saves its position as
 * vms_image_quality_code, returns it under code_value_key with result code 2, and closes the
 * screen.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class VideoQualityItemClickListener implements AdapterView.OnItemClickListener {
  final VideoQualityFragment outer;
  VideoQualityItemClickListener(VideoQualityFragment fragment) {
      outer = fragment;
  }
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		outer.adapter.selectItem(position);
		outer.adapter.notifyDataSetChanged();
		SharedPreferences.Editor editor = outer.preferences.edit();
		editor.putInt("vms_image_quality_code", position);
		// Saved before finish so the quality screen shows the same choice when it is reopened.
		editor.commit();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("code_value_key", position);
		intent.putExtras(bundle);
		outer.getActivity().setResult(2, intent);
		outer.getActivity().finish();
	}
}
