/*
 * Adds only the public currentView field to ViewPager; the pager itself never reads or writes it,
 * so it holds whatever was last stored there.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pager of the photo viewer; its adapter records the image of the page in view as currentView.
 */
public class GalleryViewPager extends ViewPager {

    public View currentView;

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
