/*
 * A small tip popup that closes itself three seconds after the most recent showTip call. The shown
 * flag is set on first display and cleared by onDismiss. It decides whether showTip opens the
 * window or only restarts the pending message 0 in AutoDismissHandler.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import renterix.me.vms.R;

public final class AutoDismissPopup extends PopupWindow implements PopupWindow.OnDismissListener {

	private boolean shown = false;
	private Handler dismissHandler = new AutoDismissHandler(this);

	public AutoDismissPopup(Context context) {
		super(context);
		setContentView(LayoutInflater.from(context).inflate(
				R.layout.layout_removed_tip, null));
		int width = context.getResources().getDimensionPixelSize(
				R.dimen.popup_remove_tip_width);
		int height = context.getResources().getDimensionPixelSize(
				R.dimen.popup_remove_tip_height);

		setBackgroundDrawable(new BitmapDrawable());
		setWidth(width);
		setHeight(height);
		setOnDismissListener(this);
	}

	public final void showTip(View location) {
		if (!shown) {
			// The y offset is the negated y of the anchor view; for example, an anchor at y 120
			// gives an offset of -120.
			showAtLocation(location, 17, 0, (int) (0F - location.getY()));
			shown = true;
			scheduleDismiss();
		} else {
			// Removing the pending message before posting a new one restarts the countdown instead
			// of stacking a second one.
			dismissHandler.removeMessages(0);
			scheduleDismiss();
		}
	}

	private void scheduleDismiss() {
		dismissHandler.sendEmptyMessageDelayed(0, 3000L);
	}

	@Override
	public final void onDismiss() {
		shown = false;
	}
}
