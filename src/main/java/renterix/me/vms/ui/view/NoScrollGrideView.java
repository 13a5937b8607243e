/*
 * Replaces the height limit with a very large AT_MOST bound, so the grid measures every row and
 * reports their total height.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that takes the full height of its rows, so it can sit in a list row or a scroll view
 * without scrolling itself.
 */
public class NoScrollGrideView extends GridView {

    public NoScrollGrideView(Context context) {
        super(context);
    }

    public NoScrollGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size within the bits a MeasureSpec leaves below its two mode
        // bits.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
