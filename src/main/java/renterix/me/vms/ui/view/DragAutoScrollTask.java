/*
 * Auto-scrolls DragGridView while a dragged item sits beyond its top or bottom scroll border. It
 * reposts itself every 25 ms for as long as moveY stays past that border.
 */
package renterix.me.vms.ui.view;

final class DragAutoScrollTask implements Runnable {

	final DragGridView dragGrid;

	DragAutoScrollTask(DragGridView dragGridView) {
		dragGrid = dragGridView;
	}

	@Override
	public final void run() {

		if (dragGrid.getFirstVisiblePosition() == 0
				|| dragGrid.getLastVisiblePosition() == -1 + dragGrid.getCount()) {
			dragGrid.scrollHandler.removeCallbacks(dragGrid.scrollRunnable);
		}

	    // Speed is 20 pixels below downScrollBorder and -20 above upScrollBorder. Between the
	    // borders it stays 0, and the pending repost is cancelled.
	    int speed = 0;
		if (dragGrid.moveY > dragGrid.downScrollBorder) {
			speed = 20;
			dragGrid.scrollHandler.postDelayed(dragGrid.scrollRunnable, 25L);
		} else if (dragGrid.moveY < dragGrid.upScrollBorder) {
			speed = -20;
			dragGrid.scrollHandler.postDelayed(dragGrid.scrollRunnable, 25L);
		} else {
			dragGrid.scrollHandler.removeCallbacks(dragGrid.scrollRunnable);
		}

		dragGrid.smoothScrollBy(speed, 10);
	}
}
