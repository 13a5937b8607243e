/*
 * View holder for one file list row, caching its image and text views and keeping the file item
 * adapter it belongs to.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemViews {
    public ImageView imageView;
    public TextView textView;

    final FileItemAdapter owner;

    public ListItemViews(FileItemAdapter owner)
    {
	this.owner = owner;
    }
}
