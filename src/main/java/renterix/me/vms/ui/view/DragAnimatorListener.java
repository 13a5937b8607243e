package renterix.me.vms.ui.view;

/**
 * Tracks whether the drag animation is running so other work can wait for animationEnded.
 */
final class DragAnimatorListener extends com.a.a.c {

	final DragGridView dragGrid;

	DragAnimatorListener(DragGridView dragGridView) {
		super();
		dragGrid = dragGridView;
	}

	@Override
	public final void a(com.a.a.a animator) {
		dragGrid.animationEnded = false;
	}

	@Override
	public final void b(com.a.a.a animator) {
		dragGrid.animationEnded = true;
	}
}
