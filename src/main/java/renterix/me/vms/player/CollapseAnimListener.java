/*
 * Finishes the slide-up of the expanded header that DetailPanel.updatePanel starts: when the
 * animation ends it swaps the two header panels' visibility and returns the expanded panel to its
 * untranslated position.
 */
package renterix.me.vms.player;

import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Animation listener that keeps the expanded panel hidden and the compacted
 * panel visible
 * 
 */
final class CollapseAnimListener implements Animator.AnimatorListener {

	final DetailPanel owner;

	CollapseAnimListener(DetailPanel panel) {
		this.owner = panel;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		owner.collapsedPanel.setVisibility(LinearLayout.VISIBLE);
		owner.expandedPanel.setVisibility(LinearLayout.INVISIBLE);

		// Clearing the translation puts the hidden expanded panel back at its layout spot, so a
		// later expand shows it in place rather than where the animation left it.
		ViewHelper.setTranslationY(owner.expandedPanel, 0f);
		ViewHelper.setTranslationX(owner.expandedPanel, 0f);

	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {

	}
}
