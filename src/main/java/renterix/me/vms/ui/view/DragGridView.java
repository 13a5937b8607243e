/*
 * Long-press drag reordering for a grid backed by a StringListAdapter. A press records the item
 * under the finger, copies its drawing cache and schedules DragStartTask after the long-press
 * timeout; leaving the item first cancels that. While dragging, each move redraws the floating
 * bitmap, moves the dragged entry to the cell under the finger and posts the auto-scroll task, and
 * a pre-draw listener animates the displaced items. Release or cancel ends the drag, clears the
 * selection and gives the listener a copy of the adapter's path list.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import renterix.me.vms.ui.adapter.StringListAdapter;

/**
 * A grid whose items are reordered by a long press and drag: DragStartTask lifts the pressed item
 * as a floating image, the items it passes over move aside (DragPreDrawListener, animated with
 * DragAnimatorListener tracking the end), DragAutoScrollTask scrolls near the top and bottom, and
 * on release the new order goes to the listener.
 */
public class DragGridView extends GridView {

    /**
     * swapTo ignores new targets while this is false, so reorder animations cannot overlap.
     */
    boolean animationEnded = true;
    int moveY;
    /**
     * Recomputed on every press, so a grid that was resized gets current values.
     */
    int upScrollBorder;
    int downScrollBorder;
    int downX;
    int downY;
    /**
     * Adapter position of the dragged item; INVALID_POSITION when the press hit no item.
     */
    int dragPosition = INVALID_POSITION;
    final Handler scrollHandler = new Handler();
    final Runnable scrollRunnable = new DragAutoScrollTask(this);
    final Vibrator vibrator;
    View dragItemView;
    Bitmap dragBitmap;
    boolean dragging;

    /**
     * Scheduled on ACTION_DOWN and removed on up, on cancel, or when the finger leaves the item
     * before the timeout.
     */
    private final Runnable startTask = new DragStartTask(this);
    private final Paint dragPaint = new Paint();
    private int moveX;
    private int pointToItemLeft;
    private int pointToItemTop;
    private boolean showDragImage;
    private StringsCallback orderListener;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // 140 of 255, about 55 percent opacity, for the floating image.
        dragPaint.setAlpha(140);
    }

    public void setOnOrderChangedListener(StringsCallback listener) {
        orderListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            // pointToPosition gives INVALID_POSITION over gaps and padding, and then no drag is
            // prepared for this gesture.
            dragPosition = pointToPosition(downX, downY);
            if (dragPosition == INVALID_POSITION) {
                break;
            }
            // The child index is the adapter position minus the first visible position, because
            // the grid holds only its visible children.
            dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
            // Offset of the finger inside the item, so the floating image keeps the same grip
            // instead of moving its corner to the finger.
            pointToItemLeft = downX - dragItemView.getLeft();
            pointToItemTop = downY - dragItemView.getTop();
            // Example: an 800px tall grid gets borders at 200 and 600.
            upScrollBorder = getHeight() / 4;
            downScrollBorder = getHeight() * 3 / 4;
            dragItemView.setDrawingCacheEnabled(true);
            Bitmap cache = dragItemView.getDrawingCache();
            // The cache is copied before destroyDrawingCache frees it. If the view could not build
            // a cache this is null, and dispatchDraw draws no image.
            dragBitmap = cache == null ? null : Bitmap.createBitmap(cache);
            dragItemView.destroyDrawingCache();
            scrollHandler.postDelayed(startTask, ViewConfiguration.getLongPressTimeout());
            break;
        case MotionEvent.ACTION_MOVE:
            // Leaving the pressed item before the long press fires cancels the drag start, so
            // scrolling the grid is not taken for a drag.
            if (!dragging && dragItemView != null && !isOnView(dragItemView, (int) ev.getX(),
                    (int) ev.getY())) {
                scrollHandler.removeCallbacks(startTask);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            scrollHandler.removeCallbacks(startTask);
            scrollHandler.removeCallbacks(scrollRunnable);
            break;
        default:
            break;
        }
        // Every event still goes through normal dispatch, so the grid scrolls and clicks until
        // dragging takes over in onTouchEvent.
        return super.dispatchTouchEvent(ev);
    }

    private static boolean isOnView(View view, int x, int y) {
        // Compared in the grid's coordinates, with the right and bottom edges excluded.
        return x >= view.getLeft() && x < view.getRight() && y >= view.getTop()
                && y < view.getBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Before the long press fires, touches behave as in a plain GridView.
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            moveX = (int) ev.getX();
            moveY = (int) ev.getY();
            invalidate();
            // The target is the cell under the finger; swapTo skips targets that are invalid,
            // unchanged or arrive during an animation.
            swapTo(pointToPosition(moveX, moveY));
            // Posted on every move; stopDrag and the up and cancel cases remove the pending post.
            scrollHandler.post(scrollRunnable);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            stopDrag();
            // The grid saw the press start; cancel it so it neither clicks nor stays pressed.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            break;
        default:
            break;
        }
        // While dragging, every event is consumed, so the grid does not scroll under the drag
        // itself.
        return true;
    }

    /** Draws the floating image of the dragged item at the finger. */
    void createDragImage(Bitmap bitmap, int x, int y) {
        // Replaces the snapshot taken at press time with the given bitmap.
        dragBitmap = bitmap;
        moveX = x;
        moveY = y;
        showDragImage = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showDragImage && dragBitmap != null) {
            // Drawn after the children so it floats above them. Subtracting the grip offset keeps
            // the finger at the point where it pressed the item.
            canvas.drawBitmap(dragBitmap, moveX - pointToItemLeft, moveY - pointToItemTop,
                    dragPaint);
        }
    }

    private void swapTo(int position) {
        if (position == dragPosition || position == INVALID_POSITION || !animationEnded) {
            return;
        }
        // The cast requires a StringListAdapter; any other adapter throws ClassCastException as
        // soon as a drag moves.
        StringListAdapter adapter = (StringListAdapter) getAdapter();
        adapter.moveItem(dragPosition, position);
        // The selection follows the dragged entry to its new position.
        adapter.setSelectedPosition(position);
        ViewTreeObserver observer = getViewTreeObserver();
        // The animation waits for the next pre-draw, after layout shows the new order. The
        // listener is given the observer it is added to.
        observer.addOnPreDrawListener(new DragPreDrawListener(this, observer, position));
    }

    /** Moves the items between the two positions from their old cells into their new ones. */
    void animateReorder(int from, int to) {
        // At least one column, so the modulo below never divides by zero while the column count is
        // still unknown.
        int columns = Math.max(1, getNumColumns());
        List<Animator> animators = new ArrayList<Animator>();
        int step = to > from ? 1 : -1;
        // Covers every position from from up to to, excluding to.
        for (int pos = from; pos != to; pos += step) {
            View view = getChildAt(pos - getFirstVisiblePosition());
            // Positions off screen have no child and are skipped without animation.
            if (view == null) {
                continue;
            }
            // Each item moved one cell against the drag; at a row end that is a row away.
            float startX;
            float startY = 0;
            // Example with 4 columns and a forward step: position 3 ends a row, so it starts 3
            // widths to the left and one height down. Position 1 starts one width to the right.
            if (step > 0 && (pos + 1) % columns == 0) {
                startX = -view.getWidth() * (columns - 1);
                startY = view.getHeight();
            } else if (step < 0 && pos % columns == 0) {
                startX = view.getWidth() * (columns - 1);
                startY = -view.getHeight();
            } else {
                startX = step * view.getWidth();
            }
            animators.add(ObjectAnimator.ofFloat(view, "translationX", startX, 0));
            animators.add(ObjectAnimator.ofFloat(view, "translationY", startY, 0));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        // All moves run together over 300 ms.
        set.setDuration(300);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new DragAnimatorListener(this));
        set.start();
    }

    private void stopDrag() {
        // The drag state is cleared and the pending auto-scroll removed before the listener runs,
        // so the listener sees a finished drag.
        dragging = false;
        showDragImage = false;
        scrollHandler.removeCallbacks(scrollRunnable);
        StringListAdapter adapter = (StringListAdapter) getAdapter();
        adapter.setSelectedPosition(-1);
        if (dragItemView != null) {
            // The original item is always made visible again when the drag ends.
            dragItemView.setVisibility(View.VISIBLE);
        }
        invalidate();
        if (orderListener != null) {
            // A new list is handed over, so the listener can keep or change it without touching
            // the adapter's list.
            orderListener.onItemsSelected(new ArrayList<String>(adapter.getPath()));
        }
    }
}
