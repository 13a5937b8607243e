/*
 * A RelativeLayout with only the layout constructor; it adds no behavior of its own.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The search input row; its owner listens to its touches.
 */
public class SearchLayout extends RelativeLayout {

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
