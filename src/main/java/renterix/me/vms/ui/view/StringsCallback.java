/*
 * Callback that delivers a selected list of strings.
 */
package renterix.me.vms.ui.view;

import java.util.ArrayList;

public abstract interface StringsCallback {

	public abstract void onItemsSelected(ArrayList<String> stringList);
}
