package renterix.me.vms.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/***
 * Provides a Scroller class that allows scaling the duration of scroll actions.
 */
public final class ScaledScroller extends Scroller {

    private double scaleFactor = 1d;

    /**
     * Instantiates a new scaled scroller. For parameter descriptions see the
     * Scroller base class documentation.
     */
    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Sets the scale factor to be used for scrolling. The default scale factor
     * is 1, and will yield durations identical to the base class implementation
     * of {@link Scroller}. The scale factor can be used to make scrolling
     * faster or slower by scaling the duration.
     * 
     * @param scaleFactor
     *            the factor for scaling duration of scroll actions
     */
    public final void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Example: with a factor of 2.0 a 250 ms scroll takes 500 ms. The result is truncated to
        // an int.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }
}
