/*
 * Callback the list adapters use to report which row's more, play or play-to control was tapped.
 */
package renterix.me.vms.ui.adapter;

public interface ItemActionListener {
    void more(int position);
    void play(int position);
    void playTo(int position);
}
