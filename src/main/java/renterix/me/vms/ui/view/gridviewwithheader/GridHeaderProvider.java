/*
 * getHeaderView follows the getView pattern of ListAdapter, taking a view to reuse and the parent.
 */
package renterix.me.vms.ui.view.gridviewwithheader;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter that also gives a header view for the section of each item; getItemId2 is the
 * header id, and items with the same one share one header.
 */
public interface GridHeaderProvider {

    public View getHeaderView(int position, View convertView, ViewGroup parent);

    public long getItemId2(int position);
}
