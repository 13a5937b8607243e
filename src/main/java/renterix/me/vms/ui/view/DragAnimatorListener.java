/*
 * Keeps DragGridView.animationEnded in step with an animation. It is false from the animation's
 * start and true once it ends, so the grid can tell whether one is running.
 */
package renterix.me.vms.ui.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class DragAnimatorListener extends AnimatorListenerAdapter {

	final DragGridView dragGrid;

	DragAnimatorListener(DragGridView dragGridView) {
		super();
		dragGrid = dragGridView;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		dragGrid.animationEnded = false;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		dragGrid.animationEnded = true;
	}
}
