/*
 * Callbacks a row raises, with its position, for download or primary actions.
 */
package renterix.me.vms.ui.adapter;

public interface OnItemActionListener {
	public void onDownloadRequested(final int position);
	public void onPrimaryAction(final int position);
}
