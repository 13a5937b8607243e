/*
 * A ListView subclass that adds no behaviour; its two constructors let it be built in code or
 * inflated from layout XML with attributes.
 */
package renterix.me.vms.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The history list. It keeps the list calls the history screen makes (footer, adapter, scroll
 * listener, smooth scroll) and shows its items in one column.
 */
public class MultiColumnListView extends ListView {

    public MultiColumnListView(Context context) {
        super(context);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
