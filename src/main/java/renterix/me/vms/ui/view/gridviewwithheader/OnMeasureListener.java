/*
 * Callback that receives a view's measured width and height in pixels.
 */
package renterix.me.vms.ui.view.gridviewwithheader;

/**
 * Told the size a view was measured to.
 */
public interface OnMeasureListener {

    public void onMeasure(int width, int height);
}
