/*
 * Receives OrderPopupWindow events: the position of a tapped cell, the popup being shown or
 * hidden, and a reordered key list together with the selected key's index.
 */
package renterix.me.vms.ui.view;

import java.util.ArrayList;

public abstract interface SelectionListener
{
  public abstract void onItemSelected(int currentSortIndex);

  public abstract void onPopupToggled(boolean flag);

  public abstract void onOrderChanged(ArrayList<String> sortDisplayNames, int flag);
}
