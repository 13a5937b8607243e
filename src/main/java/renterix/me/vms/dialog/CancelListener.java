/*
 * Callback that ProgressDialog runs when its cancel text is tapped.
 */
package renterix.me.vms.dialog;

public interface CancelListener {

	public void onCancel();
}
