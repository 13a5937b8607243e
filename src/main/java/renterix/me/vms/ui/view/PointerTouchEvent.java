/*
 * A MotionEventWrapper that reads X and Y for a given pointer index directly from the wrapped
 * MotionEvent.
 */
package renterix.me.vms.ui.view;

import android.view.MotionEvent;

public final class PointerTouchEvent extends MotionEventWrapper {

	protected PointerTouchEvent(MotionEvent event) {
		super(event);
	}

	@Override
	public final float getXAt(int i) {
		return event.getX(i);
	}

	@Override
	public final float getYAt(int j) {
		return event.getY(j);
	}
}
