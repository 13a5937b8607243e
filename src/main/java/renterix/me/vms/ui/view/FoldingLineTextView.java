/*
 * Adds nothing to TextView; the two-argument constructor lets layouts inflate it, and the wrapping
 * comes from TextView itself.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for long paths and names; they wrap onto as many lines as they need.
 */
public class FoldingLineTextView extends TextView {

    public FoldingLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
