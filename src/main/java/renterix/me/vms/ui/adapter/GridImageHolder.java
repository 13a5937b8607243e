/*
 * View holder that caches the MyImageView of one picture grid cell.
 */
package renterix.me.vms.ui.adapter;

import renterix.me.vms.ui.view.gridviewwithheader.MyImageView;

public final class GridImageHolder {
    public MyImageView image;
}
