/*
 * Plain LinearLayout subclass with only the inflation constructor, so it can be named in layout
 * files.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Strip of a TV show's seasons above its episode list.
 */
public class DisplaySeasonView extends LinearLayout {

    public DisplaySeasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
