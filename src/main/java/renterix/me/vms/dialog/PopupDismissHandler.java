/*
 * When SubtitleStylePopup is dismissed, clears its showing flag so showAtView can open it again,
 * then notifies the style listener if one is set.
 */
package renterix.me.vms.dialog;

import android.widget.PopupWindow;

final class PopupDismissHandler implements PopupWindow.OnDismissListener{
	final SubtitleStylePopup owner;
	
	PopupDismissHandler(SubtitleStylePopup _owner) {
		owner = _owner;
	}

	@Override
	public final void onDismiss() {
		owner.showing = false;
		if(owner.listener != null) {
			owner.listener.onPopupDismissed();
		}
	}

}
