/*
 * Single-method callback that receives an int index.
 */
package renterix.me.vms.ui.view;

public interface IndexListener {
    public void onIndexSelected(int index);

}
