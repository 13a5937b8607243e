/*
 * Fits one line of text to the view's width by stepping the text size down from the size it had at
 * construction.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One-line text view that shrinks its text size until the text fits its width.
 */
public class AutoScaleTextView extends TextView {

    private final float maxTextSize;

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from XML at construction is the ceiling every layout pass starts from, so the
        // text can grow back when it gets more room.
        maxTextSize = getTextSize();
        setSingleLine();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getPaddingLeft() - getPaddingRight();
        // Trial sizes are measured on a copy of the paint, so the view is not changed until the
        // final size is chosen.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Shrinks 1px at a time, stops at 8px, and does not shrink at all while the width is zero
        // or less. Example: 40px text that measures 300px in a 250px width shrinks until it fits
        // or reaches 8px.
        while (width > 0 && size > 8 && paint.measureText(getText().toString()) > width) {
            size -= 1;
            paint.setTextSize(size);
        }
        // setTextSize requests a new layout, so it is called only when the size actually changed;
        // this keeps onLayout from looping.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
