/*
 * Caches the single poster image view of a picture row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;

/**
 * 海报视图持有者
 *
 */
final class PosterHolder {

    ImageView thumbnail;
}
