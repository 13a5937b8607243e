package renterix.me.vms.ui.view;

import android.view.MotionEvent;

/**
 * Wrapper around a MotionEvent that only exposes the first pointer. Used as a
 * fallback when the multi-pointer wrapper cannot be loaded.
 */
public class MotionEventWrapper {

    protected MotionEvent event;

    protected MotionEventWrapper(MotionEvent event) {
        this.event = event;
    }

    /**
     * Always returns a wrapper; if the V5 subclass fails to load, single-pointer behavior is used
     * instead.
     */
    public static MotionEventWrapper obtain(final MotionEvent event) {
        MotionEventWrapper wrapper = null;
        try {
            // Loading the multi-pointer wrapper fails with a VerifyError on
            // VMs without the required MotionEvent methods; fall back to the
            // single-pointer wrapper then.
            wrapper = new PointerTouchEvent(event);
        } catch (final VerifyError e) {
            wrapper = new MotionEventWrapper(event);
        }
        return wrapper;
    }

    public final int getAction() {
        return this.event.getAction();
    }

    /**
     * Returns the X coordinate of the first pointer.
     */
    public final float getX() {
        return this.event.getX();
    }

    /**
     * Only index 0 is allowed; negative indexes also return the first pointer's value.
     */
    public float getXAt(final int index) {
        checkPointerIndex(index);
        return this.event.getX();
    }

    public final float getY() {
        return this.event.getY();
    }

    public float getYAt(final int index) {
        checkPointerIndex(index);
        return this.event.getY();
    }

    private static void checkPointerIndex(final int index) {
        if (index > 0) {
            throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
        }
    }
}
