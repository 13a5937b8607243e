/*
 * Callback for reporting that a list item was removed from or inserted at a given position.
 */
package renterix.me.vms.ui.adapter;

public interface ItemPositionListener {
	void onItemRemoved(int position);
	void onItemInserted(int position);
}
