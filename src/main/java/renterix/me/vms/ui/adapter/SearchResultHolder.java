/*
 * View holder for one search result row, caching its title, subtitle, cover and check views and
 * keeping its adapter.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchResultHolder {

    final SearchResultAdapter owner;

    TextView titleView;
    TextView subtitleView;
    ImageView coverView;
    ImageView checkView;

    SearchResultHolder(SearchResultAdapter owner)
    {
	this.owner = owner;
    }
}
