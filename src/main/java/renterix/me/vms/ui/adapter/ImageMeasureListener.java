/*
 * Receives measure results from a grid image view and stores each width and height pair in the
 * owning picture grid adapter's measuredSize.
 */
package renterix.me.vms.ui.adapter;

import renterix.me.vms.ui.view.gridviewwithheader.OnMeasureListener;

final class ImageMeasureListener implements OnMeasureListener {

    final PictureGridAdapter owner;

    ImageMeasureListener(PictureGridAdapter owner)
    {
	this.owner = owner;
    }

    @Override
    public void onMeasure(int width, int height) {
	// Each call overwrites the previous size, so the adapter only sees the latest measurement.
	owner.measuredSize.set(width, height);
    }
}
