/*
 * Callback run when the confirm button of ConfirmDialog or MessageDialog is tapped.
 */
package renterix.me.vms.dialog;

public interface ConfirmListener {

	public void onConfirm();
}
