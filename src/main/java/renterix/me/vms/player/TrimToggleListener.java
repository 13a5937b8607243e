package renterix.me.vms.player;

import android.view.View;

import renterix.me.vms.R;

/**
 * Toggles the description between its trimmed and its full text and updates
 * the toggle button icon.
 * 
 */
final class TrimToggleListener implements View.OnClickListener {

	final DetailPanel panel;

	TrimToggleListener(DetailPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		// The icon is chosen from the trim state after toggling.
		panel.descriptionTextView.setTrim();
		panel.toggleButton
				.setImageResource(panel.descriptionTextView.isTrimmed() ? R.drawable.ic_group_collapse_18dp
						: R.drawable.ic_group_expand_18dp);
	}
}
