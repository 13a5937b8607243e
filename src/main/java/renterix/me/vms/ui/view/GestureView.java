/*
 * Feeds every touch on this frame to a GestureDetector whose listener turns a tap into onTap and a
 * fling into one scroll call, along the axis that moved more.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Touch pad of the remote control: each swipe is told once, by its main direction, and each tap.
 */
public class GestureView extends FrameLayout {

    private GestureListener listener;

    private final GestureDetector detector;

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to this view, so
                // taps and flings can be detected.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onTap();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The start event of a fling can be null; without a listener or a start point
                // nothing is reported.
                if (listener == null || e1 == null) {
                    return false;
                }
                int dx = (int) (e2.getX() - e1.getX());
                int dy = (int) (e2.getY() - e1.getY());
                // Ties go vertical: dx 120 and dy -40 give onHorizontalScroll(120), while dx 50
                // and dy 50 give onVerticalScroll(50); the casts truncate toward zero.
                if (Math.abs(dx) > Math.abs(dy)) {
                    listener.onHorizontalScroll(dx);
                } else {
                    listener.onVerticalScroll(dy);
                }
                return true;
            }
        });
    }

    public final void setGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
