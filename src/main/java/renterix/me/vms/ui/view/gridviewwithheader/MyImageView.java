/*
 * Passes each measured width and height to an OnMeasureListener after the normal ImageView measure
 * pass.
 */
package renterix.me.vms.ui.view.gridviewwithheader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that reports each measured size, so the adapter can load an image of that size.
 */
public class MyImageView extends ImageView {

    /**
     * Holds at most one listener: setting another replaces it, and setting null stops the reports.
     */
    private OnMeasureListener measureListener;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        measureListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Called after super.onMeasure so that the measured width and height hold this pass's
        // result; it runs on every measure pass, so the same size may be reported repeatedly.
        if (measureListener != null) {
            measureListener.onMeasure(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
