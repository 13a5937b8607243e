/*
 * Caches the poster, title and subtitle views of one ScraperInfoAdapter row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ScraperInfoHolder {
	ImageView poster;
	TextView title;
	TextView subtitle;
}
