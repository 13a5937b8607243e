/*
 * Single-method callback fired when a unit of work has finished.
 */
package renterix.me.vms.ui.view;

public abstract interface CompletionCallback {

	public abstract void onFinished();
}
