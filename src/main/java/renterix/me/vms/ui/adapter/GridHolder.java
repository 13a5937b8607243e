/*
 * Caches the grid of a movie or TV-show section row so MediaGridAdapter can reuse it.
 */
package renterix.me.vms.ui.adapter;

import renterix.me.vms.ui.view.NoScrollGrideView;

final class GridHolder {
    NoScrollGrideView gridView;
}
