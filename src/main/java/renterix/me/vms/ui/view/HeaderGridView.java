/*
 * Plain GridView with the code and layout constructors, so it can be built both by hand and from
 * XML.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid inside the pull-to-refresh grid views; the movie lists set their adapters on it.
 */
public class HeaderGridView extends GridView {

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
