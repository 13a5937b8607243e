/*
 * Watches down and up events to find horizontal swipes and slides the touched row by sending
 * messages to a ScrollHandler. At most one row is tracked as open, and any other lift of the
 * finger, or closeOpenedItems, slides it shut.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * List whose rows slide left on a swipe to show the actions behind them, and slide back on a swipe
 * right; ScrollHandler animates the slide.
 */
public class SwipeListView extends ListView {

    private final ScrollHandler scrollHandler = new ScrollHandler(this);

    private float downX;

    private float downY;

    private View swipedRow;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            // A swipe must be longer than a fifth of the width and more horizontal than vertical:
            // with a width of 1000, a left swipe of 300 with a drift of 40 opens the row to scroll
            // x 200.
            int slop = getWidth() / 5;
            if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                // The row is found from where the finger went down, not from where it lifted.
                int position = pointToPosition((int) downX, (int) downY);
                View row = position == INVALID_POSITION ? null
                        : getChildAt(position - getFirstVisiblePosition());
                if (row != null) {
                    slide(row, dx < 0 ? slop : 0);
                    swipedRow = dx < 0 ? row : null;
                    // Turning the up event into a cancel stops the list from reading the swipe as
                    // a click on the row.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
            } else if (swipedRow != null) {
                slide(swipedRow, 0);
                swipedRow = null;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Slides a row left open by a swipe back over its actions.
     */
    public void closeOpenedItems() {
        if (swipedRow != null) {
            slide(swipedRow, 0);
            swipedRow = null;
        }
    }

    private void slide(View row, int toX) {
        // The message carries the row's current scroll x, the target scroll x and the row itself.
        Message msg = scrollHandler.obtainMessage(0, row.getScrollX(), toX, row);
        scrollHandler.sendMessage(msg);
    }
}
