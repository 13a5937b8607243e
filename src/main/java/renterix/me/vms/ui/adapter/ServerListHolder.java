/*
 * Keeps the child views of one server list row so a recycled row needs no new lookups, together
 * with the ServerListAdapter that created it.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Child views of one server row plus the adapter that created it.
 */
public final class ServerListHolder {
    public TextView titleText;
    public ImageView selectedMark;
    public ImageView sourceIcon;
    public TextView subtitleText;
    public ProgressBar progressBar;
    public ImageView separator;

    /**
     * Set once by the constructor and never reassigned.
     */
    final ServerListAdapter owner;

    public ServerListHolder(final ServerListAdapter adapter) {
        owner = adapter;
    }
}
