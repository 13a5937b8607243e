/*
 * Callback for ChoiceDialog, where choice is 0 for the ok button and 1 for no.
 */
package renterix.me.vms.dialog;

public interface ChoiceListener {
	public void onChoice(int choice);
}
