/*
 * Sizes the view from the width its parent gives and the image dimensions passed to its setters,
 * falling back to ImageView's own measure until both dimensions are positive.
 */
package renterix.me.vms.ui.view.staggeredgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that takes the width it is given and a height that keeps the image size set on
 * it in proportion, so staggered cells keep the poster's shape.
 */
public class STGVImageView extends ImageView {

    private int imageWidth;
    private int imageHeight;

    public STGVImageView(Context context) {
        super(context);
    }

    public STGVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageWidth(int width) {
        imageWidth = width;
    }

    public void setImageHeight(int height) {
        imageHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (imageWidth <= 0 || imageHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height scales with the width, e.g. a 300 x 450 image in a 200 px cell gives 200 *
        // 450 / 300 = 300 px; integer division rounds down, and the height spec is ignored.
        setMeasuredDimension(width, width * imageHeight / imageWidth);
    }
}
