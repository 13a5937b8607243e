/*
 * Caches one path row's thumbnail, folding path text, size text and icon.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.vms.ui.view.FoldingLineTextView;

final class PrivVideoPathsHolder {
    ImageView thumbnail;
    FoldingLineTextView pathText;
    TextView sizeText;
    ImageView icon;
}
