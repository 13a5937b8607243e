/*
 * Its icon, title and thumbnail fields are public, so code outside the package can fill and read
 * them. The owning adapter reference is package-private and fixed at construction.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one movie detail row so they are looked up once per row view rather than on
 * every bind.
 */
public final class MovieDetailHolder {
    public ImageView iconView;
    public TextView  titleView;
    public ImageView thumbnailView;

    final MovieDetailAdapter owner;

    /**
     * The owning adapter is kept so the holder stays tied to the adapter that created it.
     */
    public MovieDetailHolder(MovieDetailAdapter owner) {
        this.owner = owner;
    }
}
