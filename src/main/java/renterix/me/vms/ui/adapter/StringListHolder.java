/*
 * Public holder for an icon view, a title view and a subtitle view.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class StringListHolder {
	public ImageView icon;
	public TextView title;
	public TextView subtitle;
}
