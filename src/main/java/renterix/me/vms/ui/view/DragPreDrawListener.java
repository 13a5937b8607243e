/*
 * One-shot pre-draw hook. Just before the next frame it unregisters itself, asks DragGridView to
 * animate items from the old dragPosition to the new one, and then stores the new position.
 */
package renterix.me.vms.ui.view;

import android.view.ViewTreeObserver;

final class DragPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final DragGridView dragGrid;
	final ViewTreeObserver observer;
	final int position;

	DragPreDrawListener(DragGridView dragGridView,
			ViewTreeObserver viewtreeobserver, int index) {
		dragGrid = dragGridView;
		observer = viewtreeobserver;
		position = index;
	}

	@Override
	public final boolean onPreDraw() {
		observer.removeOnPreDrawListener(this);
		dragGrid.animateReorder(dragGrid.dragPosition, position);
		dragGrid.dragPosition = position;
		// Returning true lets the pending frame draw.
		return true;
	}
}
