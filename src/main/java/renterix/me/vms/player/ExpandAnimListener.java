/*
 * Finishes the expand animation started by DetailPanel.updatePanel. When it ends, it hides the
 * compact bar, shows the expanded header and clears the bar's translation, so the next collapse
 * starts from its layout position.
 */
package renterix.me.vms.player;

import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

import renterix.me.vms.lib.util.VmsLogger;

/**
 * Animation listener that keeps the collapsed panel hidden and the expanded
 * panel visible
 * 
 */
final class ExpandAnimListener implements Animator.AnimatorListener {

	final DetailPanel owner;

	ExpandAnimListener(DetailPanel panel) {
		this.owner = panel;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		owner.collapsedPanel.setVisibility(LinearLayout.INVISIBLE);
		owner.expandedPanel.setVisibility(LinearLayout.VISIBLE);

		ViewHelper.setTranslationY(owner.collapsedPanel, 0f);
		ViewHelper.setTranslationX(owner.collapsedPanel, 0f);

	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
		// Logs an error if the animation ever repeats; updatePanel sets no repeat.
		VmsLogger.error("repeated");
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}

}
