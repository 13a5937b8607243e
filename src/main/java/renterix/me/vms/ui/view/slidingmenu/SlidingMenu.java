/*
 * Stacks the left menu frame, the right menu frame and the content frame in one RelativeLayout,
 * and shows a menu by translating the content frame by offset pixels. offset is the central state:
 * moveTo animates it over 250 ms, and touch drags set it directly. setOffset applies offset to the
 * content's translation, the menus' visibility and alpha, and a shadow drawn at the content's
 * edge. current names the target the content is at or moving to, and onSizeChanged re-applies that
 * target's offset after a resize. Touches pass through onInterceptTouchEvent, which decides
 * whether to accept a gesture and start a drag, then through onTouchEvent, which moves the content
 * and settles on the nearest target on release.
 */
package renterix.me.vms.ui.view.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Content view with a menu behind it on the left and a secondary menu on the right; the content
 * slides aside (by drag or by call) to show a menu, leaving behindOffset pixels of it in view.
 * Touch mode 3 is the pager mode: a drag opens a menu only when it starts within
 * 1/pagerPosition of the width from that menu's edge, so the rest of the width is left to the
 * content's ViewPager.
 */
public class SlidingMenu extends RelativeLayout {

    /** Modes: only the left menu, only the right (secondary) menu, or both. */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    /** Where a drag may start while the content is shown. */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int TOUCHMODE_PAGER = 3;

    /**
     * Targets used by current and moveTo; offsetOf maps each one to the offset at which it is
     * fully shown.
     */
    private static final int CONTENT = 0;
    private static final int MENU = 1;
    private static final int SECONDARY_MENU = 2;

    private final FrameLayout menuFrame;
    private final FrameLayout secondaryMenuFrame;
    private final FrameLayout contentFrame;
    private final GradientDrawable leftShadow;
    private final GradientDrawable rightShadow;
    private final int touchSlop;
    private final int marginWidth;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    /**
     * Default pager zone is a seventh of the width at each edge, e.g. 1080 / 7 = 154 px.
     */
    private int pagerPosition = 7;
    private int shadowWidth;
    private int behindOffset;
    private boolean fadeEnabled = true;
    private OnOpenedListener openedListener;

    /** Current shift of the content: above 0 the left menu shows, below 0 the right one. */
    private int offset;
    private int current = CONTENT;
    private ValueAnimator animator;

    /**
     * True while the current gesture began where a drag, or a tap that closes the menu, is
     * allowed; reset on up or cancel.
     */
    private boolean touchAccepted;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * Offset at the moment the finger went down, so a drag moves the content by the finger's total
     * movement from that point.
     */
    private int downOffset;

    public SlidingMenu(Context context) {
        super(context);
        menuFrame = new FrameLayout(context);
        secondaryMenuFrame = new FrameLayout(context);
        contentFrame = new FrameLayout(context);
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Order of addition is drawing order: the content is added last, so it is drawn over both
        // menus.
        addView(menuFrame, left);
        addView(secondaryMenuFrame, right);
        addView(contentFrame, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Menus start hidden; moveTo or setOffset shows the one being revealed.
        menuFrame.setVisibility(View.INVISIBLE);
        secondaryMenuFrame.setVisibility(View.INVISIBLE);
        // The shadow runs from transparent to partly opaque black.
        int[] colors = new int[] { 0x00000000, 0x55000000 };
        leftShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        rightShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Zone for margin touch mode: 48 dp in pixels, e.g. 96 px at density 2.
        marginWidth = (int) (48 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public final void setContent(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void setMenu(View view) {
        menuFrame.removeAllViews();
        menuFrame.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void setSecondaryMenu(int layoutRes) {
        secondaryMenuFrame.removeAllViews();
        // Inflated straight into the frame with attachToRoot set, so the layout's root keeps its
        // own layout params.
        LayoutInflater.from(getContext()).inflate(layoutRes, secondaryMenuFrame, true);
    }

    public final void setMode(int mode) {
        // Changing the mode does not move the content; it affects only later show calls and drags.
        this.mode = mode;
    }

    public final void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    /** For touch mode 3: the drag zone at each edge is 1/position of the width. */
    public final void setPagerPosition(int position) {
        pagerPosition = position;
    }

    public final void setShadowWidthRes(int resId) {
        // Shadow width in pixels; a value of 0 or less draws no shadow.
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public final void setBehindOffsetRes(int resId) {
        // The menu width becomes the view width minus behindOffset, which onMeasure applies, hence
        // the requestLayout call.
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public final void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public final void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public final boolean isMenuShowing() {
        return current != CONTENT;
    }

    public final void showMenu() {
        // In RIGHT mode there is no left menu, so this does nothing; likewise showSecondaryMenu
        // does nothing in LEFT mode.
        if (mode != RIGHT) {
            moveTo(MENU);
        }
    }

    public final void showSecondaryMenu() {
        if (mode != LEFT) {
            moveTo(SECONDARY_MENU);
        }
    }

    public final void showContent() {
        moveTo(CONTENT);
    }

    public final void toggle() {
        // With both menus enabled, toggle opens the left one.
        if (isMenuShowing()) {
            showContent();
        } else if (mode == RIGHT) {
            showSecondaryMenu();
        } else {
            showMenu();
        }
    }

    private int getMenuWidth() {
        // Clamped at 0, so a behindOffset wider than the view, or a width of 0 before layout,
        // never gives a negative width; e.g. width 1080 and behindOffset 200 give 880.
        return Math.max(0, getWidth() - behindOffset);
    }

    private int offsetOf(int item) {
        // The left menu pushes the content right by the menu width and the right menu pushes it
        // left: 880, -880 or 0 in the example above.
        return item == MENU ? getMenuWidth() : item == SECONDARY_MENU ? -getMenuWidth() : 0;
    }

    private void moveTo(final int item) {
        // A running animation is cancelled first; its end listener then sees the canceled flag and
        // does not snap to its own target.
        if (animator != null) {
            animator.cancel();
        }
        // current is set before the animation starts, so setOffset keeps the target menu visible
        // throughout, even at offset 0 on the first frame.
        current = item;
        if (item == MENU) {
            menuFrame.setVisibility(View.VISIBLE);
        } else if (item == SECONDARY_MENU) {
            secondaryMenuFrame.setVisibility(View.VISIBLE);
        }
        // Animates from wherever the content is now, so an interrupted animation or a partial drag
        // continues without a jump.
        animator = ValueAnimator.ofInt(offset, offsetOf(item));
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Per-animation flag: onAnimationEnd also fires after a cancel, and only a natural end
            // should snap to the target and notify.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    // Snapping to the exact target, recomputed from the current width, covers a
                    // last frame that misses it and a resize during the run.
                    setOffset(offsetOf(item));
                    // The listener is told only when a menu opens, not when the content returns.
                    if (item != CONTENT && openedListener != null) {
                        openedListener.onOpened();
                    }
                }
            }
        });
        animator.start();
    }

    private void setOffset(int value) {
        offset = value;
        // Only the content frame moves; the menus stay in place beneath it.
        contentFrame.setTranslationX(value);
        // Only the menu on the side the content moved away from is shown.
        menuFrame.setVisibility(value > 0 || current == MENU ? View.VISIBLE : View.INVISIBLE);
        secondaryMenuFrame.setVisibility(value < 0 || current == SECONDARY_MENU ? View.VISIBLE
                : View.INVISIBLE);
        int width = getMenuWidth();
        if (fadeEnabled && width > 0) {
            // Menus fade in from 0.35 to 1 as the content opens, e.g. offset 440 of width 880
            // gives 0.35 + 0.65 * 0.5 = 0.675; beyond the full width the alpha stays at 1.
            float alpha = 0.35f + 0.65f * Math.min(1f, Math.abs(value) / (float) width);
            menuFrame.setAlpha(alpha);
            secondaryMenuFrame.setAlpha(alpha);
        }
        // Redraw so that the shadow follows the new offset.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each menu frame is given the total width minus behindOffset before measuring, so a menu
        // exactly fills the space the content leaves, and a resize picks up the new width.
        int menuWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
        menuFrame.getLayoutParams().width = menuWidth;
        secondaryMenuFrame.getLayoutParams().width = menuWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-applies the current target's offset for the new width, so an open menu stays flush
        // after a resize; this also runs on the first layout.
        setOffset(offsetOf(current));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // No shadow is drawn when it is disabled or when the content is fully closed.
        if (shadowWidth <= 0 || offset == 0) {
            return;
        }
        if (offset > 0) {
            // With the left menu open, the shadow lies just left of the content's left edge, over
            // the menu, e.g. offset 880 and width 20 span 860 to 880.
            leftShadow.setBounds(offset - shadowWidth, 0, offset, getHeight());
            leftShadow.draw(canvas);
        } else {
            // With the right menu open, the content's right edge is at width + offset, e.g. 1080 -
            // 880 = 200, and the shadow spans 200 to 220 over the secondary menu.
            int edge = getWidth() + offset;
            rightShadow.setBounds(edge, 0, edge + shadowWidth, getHeight());
            rightShadow.draw(canvas);
        }
    }

    private boolean onContent(float x) {
        // True when x falls on the translated content, e.g. with offset 880 in a 1080 view only x
        // from 880 upward counts.
        return x >= offset && x < getWidth() + offset;
    }

    private boolean canStartDrag(float x) {
        int zone;
        switch (touchModeAbove) {
        case TOUCHMODE_FULLSCREEN:
            return true;
        case TOUCHMODE_NONE:
            return false;
        case TOUCHMODE_PAGER:
            // Zone is width / pagerPosition, e.g. 1080 / 7 = 154 px at each edge; a pagerPosition
            // of 0 or less gives an empty zone, so no drag can start.
            zone = pagerPosition > 0 ? getWidth() / pagerPosition : 0;
            break;
        default:
            // Margin mode and any unknown mode use the fixed 48 dp margin.
            zone = marginWidth;
            break;
        }
        // The left edge counts only when a left menu exists, and the right edge only when a right
        // menu exists.
        return (mode != RIGHT && x < zone) || (mode != LEFT && x > getWidth() - zone);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            downOffset = offset;
            dragging = false;
            // With a menu open, only touches on the visible content count; otherwise the gesture
            // must start inside a drag zone.
            touchAccepted = isMenuShowing() ? onContent(downX) : canStartDrag(downX);
            // While a menu shows, the content under it takes no touches: a tap closes the menu.
            return touchAccepted && isMenuShowing();
        case MotionEvent.ACTION_MOVE:
            if (touchAccepted && !dragging) {
                float dx = ev.getX() - downX;
                // A drag starts only once the horizontal movement passes the touch slop and
                // exceeds the vertical movement, so vertical scrolling in the content keeps its
                // events.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
            }
            // Once dragging, the gesture is taken from the children and continues in onTouchEvent.
            return dragging;
        default:
            return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Gestures refused at ACTION_DOWN return false here, so this view does not consume them.
        if (!touchAccepted) {
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            return true;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            // Only the slop is checked here, since this path runs when no child consumed the
            // gesture or it was intercepted at ACTION_DOWN.
            if (!dragging && Math.abs(dx) > touchSlop) {
                dragging = true;
            }
            if (dragging) {
                // Drag limits follow the mode: LEFT allows 0 to the menu width, and RIGHT allows
                // minus the menu width to 0.
                int max = mode != RIGHT ? getMenuWidth() : 0;
                int min = mode != LEFT ? -getMenuWidth() : 0;
                if (animator != null) {
                    animator.cancel();
                }
                // Example: down at offset 0 with a menu width of 880, a 300 px move to the right
                // gives offset 300, and a 1000 px move is clamped to 880.
                setOffset(Math.max(min, Math.min(max, downOffset + (int) dx)));
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                // On release the content settles past the halfway point: offset 500 of 880 (half
                // is 440) opens the left menu, while 300 returns to the content.
                int half = getMenuWidth() / 2;
                moveTo(offset > half ? MENU : offset < -half ? SECONDARY_MENU : CONTENT);
            } else if (isMenuShowing()) {
                showContent();
            }
            dragging = false;
            // Reset so the next gesture must be accepted again at ACTION_DOWN.
            touchAccepted = false;
            return true;
        default:
            return true;
        }
    }
}
