/*
 * On click, hides the gesture tip image and stores gesture_tip as 1. The fragment's view binding
 * reads that value to keep the tip hidden on later screens.
 */
package renterix.me.vms.player;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import renterix.me.vms.prefs.PreferencesStore;

/**
 * 手势提示开关
 */
final class GestureTipDismissListener implements OnClickListener {

	final PlayToVideoFragment owner;
	final ImageView tipView;

	GestureTipDismissListener(PlayToVideoFragment fragment, ImageView tv) {
		owner = fragment;
		tipView = tv;
	}

	@Override
	public void onClick(View view) {
		tipView.setVisibility(View.GONE);
		PreferencesStore.putInt("gesture_tip", 1);
	}
}
