package renterix.me.vms.player;

import android.widget.LinearLayout;

import com.a.c.a_2;

import renterix.me.vms.lib.util.VmsLogger;

/**
 * Animation listener that keeps the collapsed panel hidden and the expanded
 * panel visible
 * 
 */
final class ExpandAnimListener implements com.a.a.b {

	final DetailPanel owner;

	ExpandAnimListener(DetailPanel panel) {
		this.owner = panel;
	}

	@Override
	public final void c(com.a.a.a animation) {
	}

	@Override
	public final void b(com.a.a.a animation) {
		// When the animation ends, the visibilities are swapped, and the collapsed panel's
		// animated properties are reset so its next animation starts from its layout position.
		owner.collapsedPanel.setVisibility(LinearLayout.INVISIBLE);
		owner.expandedPanel.setVisibility(LinearLayout.VISIBLE);

		a_2.b(owner.collapsedPanel);
		a_2.a(owner.collapsedPanel);

	}

	@Override
	public final void d(com.a.a.a animation) {
		VmsLogger.error("repeated");
	}

	@Override
	public final void a(com.a.a.a animation) {
	}

}
