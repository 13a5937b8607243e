package renterix.me.vms.player;

import android.widget.LinearLayout;

import com.a.c.a_2;

/**
 * Animation listener that keeps the expanded panel hidden and the compacted
 * panel visible
 * 
 */
final class CollapseAnimListener implements com.a.a.b {

	final DetailPanel owner;

	CollapseAnimListener(DetailPanel panel) {
		this.owner = panel;
	}

	@Override
	public final void c(com.a.a.a animation) {
	}

	@Override
	public final void b(com.a.a.a animation) {
		// Mirror of the expand listener: the expanded panel's offsets are reset once it is hidden.
		owner.collapsedPanel.setVisibility(LinearLayout.VISIBLE);
		owner.expandedPanel.setVisibility(LinearLayout.INVISIBLE);

		a_2.b(owner.expandedPanel);
		a_2.a(owner.expandedPanel);

	}

	@Override
	public final void d(com.a.a.a animation) {
	}

	@Override
	public final void a(com.a.a.a animation) {

	}
}
