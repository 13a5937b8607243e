/*
 * Callback that BackPressDialog runs in place of its default Back handling.
 */
package renterix.me.vms.dialog;

public interface BackPressListener {

	public void onBack();
}
