package renterix.me.vms.ui.view;

import android.view.MotionEvent;

/**
 * Reads the coordinates of the pointer at the given index from the wrapped MotionEvent.
 */
public final class PointerTouchEvent extends MotionWrapper {

	protected PointerTouchEvent(MotionEvent event) {
		super(event);
	}

	@Override
	public final float X(int i) {
		return event.getX(i);
	}

	@Override
	public final float Y(int j) {
		return event.getY(j);
	}
}
