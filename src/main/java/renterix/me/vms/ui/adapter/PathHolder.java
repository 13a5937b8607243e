/*
 * Caches the path text view of one PathAdapter row for reuse.
 */
package renterix.me.vms.ui.adapter;

import android.widget.TextView;

final class PathHolder {
	TextView pathText;
}
