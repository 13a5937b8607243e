/*
 * Starts a drag in DragGridView. It sets dragging, vibrates for 50 ms, hides the pressed item, and
 * builds the floating drag image at the touch-down point.
 */
package renterix.me.vms.ui.view;

import android.view.View;

final class DragStartTask implements Runnable {

	final DragGridView dragGrid;

	DragStartTask(DragGridView dragGridView) {
		dragGrid = dragGridView;
	}

	@Override
	public final void run() {
		dragGrid.dragging = true;
		dragGrid.vibrator.vibrate(50L);
		dragGrid.dragItemView.setVisibility(View.INVISIBLE);
		dragGrid.createDragImage(dragGrid.dragBitmap, dragGrid.downX, dragGrid.downY);
	}
}
