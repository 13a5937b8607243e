/*
 * Caches the views of one private video row, including the expandable panel and its three action
 * buttons with their icons.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PrivVideoHolder {
    public ImageView cover;
    public TextView titleText;
    public TextView durationText;
    public ImageView expandButton;
    public LinearLayout expandedPanel;
    public RelativeLayout downloadButton;
    public RelativeLayout primaryActionButton;
    public RelativeLayout detailsButton;
    public ImageView downloadIcon;
    /**
     * Enabled and disabled together with primaryActionButton.
     */
    public ImageView playIcon;
    public ImageView detailsIcon;
}
