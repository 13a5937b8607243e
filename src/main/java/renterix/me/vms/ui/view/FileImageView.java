/*
 * Builds one photo page as a stack of four children: a gallery placeholder, the full image, a
 * spinner and a progress text. loadImage turns the item's path into a URL through UrlResolver. It
 * hands that URL to the shared Universal Image Loader, with a load listener and a progress
 * listener that are both given this view, so the download's events come back to it.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.core.MediaItem;
import jsonrpc.api.util.UrlResolver;

import renterix.me.vms.lib.remote.callback.BaseCallback;
import renterix.me.vms.player.PhotoViewer;

/**
 * One page of the photo viewer: a placeholder with the load progress in percent until the full
 * image has arrived, then the image.
 */
public class FileImageView extends FrameLayout {

    ImageView contentImage;

    ImageView placeholderImage;

    ProgressBar progressBar;

    TextView progressText;

    CompletionCallback loadCallback;

    final PhotoViewer viewer;

    BaseCallback manager;

    public FileImageView(Context context, PhotoViewer viewer) {
        super(context);
        this.viewer = viewer;
        placeholderImage = new ImageView(context);
        placeholderImage.setImageResource(android.R.drawable.ic_menu_gallery);
        contentImage = new ImageView(context);
        // INVISIBLE rather than GONE, so the image already takes its full-size place in the layout
        // before it has loaded.
        contentImage.setVisibility(View.INVISIBLE);
        progressBar = new ProgressBar(context);
        progressText = new TextView(context);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Children are drawn in the order they are added, so the spinner and the text sit above
        // both images and the full image covers the placeholder.
        addView(placeholderImage, center);
        addView(contentImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(progressBar, center);
        addView(progressText, center);
    }

    public final void setManager(BaseCallback manager) {
        this.manager = manager;
    }

    public final void setCompletionCallback(CompletionCallback callback) {
        loadCallback = callback;
    }

    public final void loadImage(MediaItem item, DisplayImageOptions options) {
        // The loader must have been initialized before this call; the image is drawn into
        // contentImage, not into the placeholder.
        ImageLoader.getInstance().displayImage(UrlResolver.resolve(item.getPath()), contentImage,
                options, new FileImageLoadListener(this), new FileImageProgressListener(this));
    }

    public final View getContentView() {
        return contentImage;
    }

    public final View getImageView() {
        return contentImage;
    }
}
