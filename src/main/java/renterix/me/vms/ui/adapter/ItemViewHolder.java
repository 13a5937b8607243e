/*
 * Caches the child views of one generic list row so an adapter can fetch them from the view's tag
 * instead of finding them again.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import renterix.me.vms.ui.view.FoldingLineTextView;

/**
 * 列表item的viewholder
 */
final class ItemViewHolder {
	View container;
	TextView titleView;
	TextView subtitleView;
	ImageView rightIcon;
	View divider;
	ProgressBar progressBar;
	FoldingLineTextView foldingText;
	ImageView leftIcon;
}
