/*
 * Maps touches on the subtitle color strip to one of five colors in SubtitleStylePopup. It updates
 * the popup's highlight and reports the color string to the style listener.
 */
package renterix.me.vms.dialog;

import android.view.MotionEvent;
import android.view.View;

final class ColorTouchListener implements View.OnTouchListener{
	final SubtitleStylePopup owner;
	
	ColorTouchListener(SubtitleStylePopup _owner) {
		owner = _owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The strip is cut into five equal slices. In a 500-pixel view each slice is 100 pixels,
		// so x = 250 picks slice 2.
		int chunk = v.getWidth() / 5;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getX();
			// The bounds are strict, so a touch exactly on a slice edge, or outside the strip,
			// keeps the previous selection. That selection is still re-highlighted and reported.
			if(x > 0 && x < chunk) {
				owner.selectedColor = 0;
			}else if(x > chunk && x < chunk * 2) {
				owner.selectedColor = 1;
			}else if(x > chunk * 2 && x < chunk * 3) {
				owner.selectedColor = 2;
			}else if(x > chunk * 3 && x < chunk * 4) {
				owner.selectedColor = 3;
			}else if(x > chunk * 4 && x < chunk * 5) {
				owner.selectedColor = 4;
			}
			owner.highlightColor(owner.selectedColor);
			if(owner.listener != null) {
				owner.listener.onColorChanged(SubtitleStylePopup.colors[owner.selectedColor]);
			}
			break;
		}
		// Returning true consumes the gesture, so MOVE events keep arriving after DOWN.
		return true;
	}

}
