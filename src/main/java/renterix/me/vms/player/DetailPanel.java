/*
 * Base for a media detail screen whose large backdrop header swaps to a compact bar as the content
 * scrolls. bindViews must run first: it looks up every view, routes button clicks to onClick and
 * sizes the backdrop. It also hooks a PanelLayoutListener on the content root and this class as
 * scroll callbacks, and both paths end in updatePanel. The setters then fill text and images,
 * hiding empty rows. updatePanel compares the scroll offset with a threshold built from live view
 * heights and flips isCollapsed once per crossing, animating through CollapseAnimListener or
 * ExpandAnimListener; subclasses supply toggleControls and refreshButtons.
 */
package renterix.me.vms.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import jsonrpc.api.util.UrlResolver;
import renterix.me.vms.R;
import renterix.me.vms.lib.view.ExtensibleTextView;
import renterix.me.vms.ui.view.ObservableScrollView;
import renterix.me.vms.ui.view.ScrollViewCallbacks;

public abstract class DetailPanel extends ActionBarController implements
		View.OnClickListener, ScrollViewCallbacks {

	/**
	 * Read by PanelLayoutListener for the current scroll offset.
	 */
	protected ObservableScrollView scrollView;
	/**
	 * Package-private so TrimToggleListener can trim it and read its state, together with
	 * toggleButton.
	 */
	ExtensibleTextView descriptionTextView;
	private ImageButton backButton, collapseButton, expandButton;
	ImageButton toggleButton;
	private ImageButton shareButton, playButton, toggleCollapsedButton,
			toggleExpandedButton;
	private LinearLayout infoPanelRow, headerPanelRow, descriptionPanelRow;
	/**
	 * expandedPanel and collapsedPanel are package-private because the animation listeners set
	 * their visibility and translation.
	 */
	LinearLayout expandedPanel;
	private LinearLayout bottomRow;
	LinearLayout collapsedPanel;
	private RelativeLayout backgroundTrimContainer;

	private TextView titleText, subtitleText, footerText;
	private TextView summaryText;
	private ImageView backgroundImage, thumbnailImage;
	/**
	 * Recomputed on every updatePanel call from the current view heights.
	 */
	private int panelHeight;
	/**
	 * Reused buffer for getLocationOnScreen; index 1 holds the screen Y.
	 */
	private int[] panelLocation = new int[2];
	/**
	 * True once the header has switched to the compact bar, so updatePanel acts only when the
	 * threshold is crossed and not on every scroll event.
	 */
	private boolean isCollapsed = false;
	private TextView labelText1, valueText1;
	private TextView labelText2, valueText2;
	private TextView labelText3, valueText3;

	public DetailPanel(FragmentActivity activity, Handler handler) {
		super(activity, handler);
	}

	public final void setCaption(String caption) {
		titleText.setText(caption);
	}

	/**
	 * Finds the view components within a given view
	 * 
	 */
	public final void bindViews(View sourceView, int itemType) {
		backButton = (ImageButton) sourceView
				.findViewById(R.id.detail_back_button);
		backButton.setOnClickListener(this);
		backgroundTrimContainer = (RelativeLayout) sourceView
				.findViewById(R.id.detail_panel_container);
		collapsedPanel = (LinearLayout) sourceView
				.findViewById(R.id.header_collapsed_panel);
		// Starts GONE and is shown only after the first collapse.
		collapsedPanel.setVisibility(LinearLayout.GONE);
		expandedPanel = (LinearLayout) sourceView
				.findViewById(R.id.header_expanded_panel);
		scrollView = (ObservableScrollView) sourceView
				.findViewById(R.id.container);
		// Each global layout pass re-runs updatePanel without animation, so changes in view
		// heights move the header into the right state.
		sourceView.findViewById(R.id.detail_content_root).getViewTreeObserver()
				.addOnGlobalLayoutListener(new PanelLayoutListener(this));

		scrollView.setScrollViewCallbacks(this);

		collapseButton = (ImageButton) sourceView
				.findViewById(R.id.expanded_collapse_button);
		collapseButton.setOnClickListener(this);
		expandButton = (ImageButton) sourceView
				.findViewById(R.id.collapsed_expand_button);
		expandButton.setOnClickListener(this);

		shareButton = (ImageButton) sourceView.findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);
		playButton = (ImageButton) sourceView.findViewById(R.id.play_button);
		playButton.setOnClickListener(this);
		// Hidden here; only a subclass can show them, and their clicks fall to the default branch
		// of onClick unless a subclass overrides it.
		shareButton.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);

		toggleCollapsedButton = (ImageButton) sourceView
				.findViewById(R.id.collapsed_toggle_button);
		toggleCollapsedButton.setOnClickListener(this);
		toggleExpandedButton = (ImageButton) sourceView
				.findViewById(R.id.expanded_toggle_button);
		toggleExpandedButton.setOnClickListener(this);

		titleText = (TextView) sourceView.findViewById(R.id.title_text);
		subtitleText = (TextView) sourceView.findViewById(R.id.subtitle_text);
		footerText = (TextView) sourceView.findViewById(R.id.footer_text);
		// INVISIBLE keeps the subtitle's space until setTagline fills it.
		subtitleText.setVisibility(View.INVISIBLE);
		summaryText = (TextView) sourceView.findViewById(R.id.summary_text);

		backgroundImage = (ImageView) sourceView
				.findViewById(R.id.backdrop_image);
		// the backdrop image gets a 16:9 height of the screen width
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int actualWidth = metrics.widthPixels;
		// On a screen 1080 pixels wide this gives (int)(1080*9/16) = 607.
		int actualHeight = (int) (actualWidth * 9.0F / 16.0F);

		ViewGroup.LayoutParams lp = backgroundImage.getLayoutParams();
		lp.height = actualHeight;
		backgroundImage.setLayoutParams(lp);

		thumbnailImage = (ImageView) sourceView.findViewById(R.id.poster_image);

		headerPanelRow = (LinearLayout) sourceView.findViewById(R.id.h_panel);
		int leftPadding = (int) activity
				.getResources().getDimension(R.dimen.card_content_padding_double);
		// Item type 1 gets quadruple top padding, type 2 sextuple and any other value none; left
		// and right always use the double padding.
		boolean isTvShow = (1 == itemType);
		boolean isTvEpisode = (2 == itemType);

		int topPadding = isTvShow ? (int) activity
				.getResources().getDimension(R.dimen.card_content_padding_quadruple)
				: isTvEpisode ? (int) activity
						.getResources().getDimension(R.dimen.card_content_padding_sextuple) : 0;
		headerPanelRow.setPadding(leftPadding, topPadding, leftPadding, 0);

		labelText1 = (TextView) sourceView.findViewById(R.id.label_text_1);
		valueText1 = (TextView) sourceView.findViewById(R.id.value_text_1);

		labelText2 = (TextView) sourceView.findViewById(R.id.label_text_2);
		valueText2 = (TextView) sourceView.findViewById(R.id.value_text_2);
		infoPanelRow = (LinearLayout) sourceView.findViewById(R.id.y_panel);
		valueText3 = (TextView) sourceView.findViewById(R.id.value_text_3);

		labelText3 = (TextView) sourceView.findViewById(R.id.rating_text);
		// HBox 3
		bottomRow = (LinearLayout) sourceView.findViewById(R.id.z_panel);

		// description panel
		descriptionTextView = (ExtensibleTextView) sourceView
				.findViewById(R.id.description_text);
		toggleButton = (ImageButton) sourceView
				.findViewById(R.id.description_toggle_button);
		toggleButton.setOnClickListener(new TrimToggleListener(this));
		descriptionPanelRow = (LinearLayout) sourceView
				.findViewById(R.id.descriptionPanel);
		// Stays GONE until setDescription receives non-empty text.
		descriptionPanelRow.setVisibility(LinearLayout.GONE);
	}

	public final void setTagline(String tagline) {
		// INVISIBLE rather than GONE, so the header keeps its layout whether or not a tagline is
		// set.
		if (TextUtils.isEmpty(tagline)) {
			subtitleText.setVisibility(View.INVISIBLE);
		} else {
			subtitleText.setVisibility(TextView.VISIBLE);
			subtitleText.setText(tagline);
		}
	}

	public final void setFooter(String footer) {
		if (TextUtils.isEmpty(footer)) {
			footerText.setVisibility(View.INVISIBLE);
		} else {
			footerText.setVisibility(TextView.VISIBLE);
			footerText.setText(footer);
		}
	}

	public final void setBackdrop(String backdrop) {
		if (!TextUtils.isEmpty(backdrop)) {
			// Backdrops skip the memory cache but keep the disk cache. RGB_565 uses two bytes per
			// pixel instead of four, and resetViewBeforeLoading clears the previous image while
			// loading. An empty backdrop leaves whatever image is already shown.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.considerExifParams(true)
					.resetViewBeforeLoading(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			loadImage(backdrop, backgroundImage, options);
		}
	}

	public final void setThumbnail(String thumbnail) {

		// Unlike the backdrop, thumbnails are also kept in the memory cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.considerExifParams(true)
				.resetViewBeforeLoading(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		loadImage(thumbnail, thumbnailImage, options);
	}

	private static void loadImage(String thumbUrl, ImageView imageView,
			DisplayImageOptions options) {
		// Null or empty URLs are skipped; all others go through UrlResolver before loading.
		if (thumbUrl != null && !TextUtils.isEmpty(thumbUrl)) {
			String url = UrlResolver.resolve(thumbUrl);
			ImageLoader.getInstance().displayImage(url, imageView, options);
		}
	}

	public final void setSummary(String summary) {
		summaryText.setText(summary);
	}

	public final void setDescription(String description) {
		if (TextUtils.isEmpty(description)) {
			descriptionPanelRow.setVisibility(LinearLayout.GONE);
			return;
		} else {
			descriptionPanelRow.setVisibility(LinearLayout.VISIBLE);
		}
		// Leading and trailing whitespace is trimmed before display.
		descriptionTextView.setText(description.trim());
	}

	/**
	 * Sets the values only; the labels and rows keep their current visibility.
	 */
	public final void setInfo(String info1, String info2, String info3) {
		valueText1.setText(info1);
		valueText2.setText(info2);
		valueText3.setText(info3);
	}

	public final void setExtraInfo(String info1, String extra1, String extra2) {
		// With an empty info1 the label is hidden but valueText1 keeps its previous text;
		// infoPanelRow and bottomRow are hidden on every call.
		if (TextUtils.isEmpty(info1)) {
			labelText1.setVisibility(TextView.INVISIBLE);
		} else {
			valueText1.setText(info1);
		}
		infoPanelRow.setVisibility(LinearLayout.GONE);
		labelText2.setText(extra1);
		valueText2.setText(extra2);
		bottomRow.setVisibility(LinearLayout.GONE);
	}

	@Override
	public void onClick(View view) {
		// The collapse and expand buttons go to toggleControls, both header toggle buttons to
		// refreshButtons, and the back button closes the activity; other ids are ignored.
		switch (view.getId()) {
		case R.id.expanded_collapse_button:
		case R.id.collapsed_expand_button:
			toggleControls();
			break;
		case R.id.expanded_toggle_button:
		case R.id.collapsed_toggle_button:
			refreshButtons();
			break;
		case R.id.detail_back_button: {
			activity.finish();
		}
			break;
		default:
			break;
		}
	}

	public abstract void refreshButtons();

	public abstract void toggleControls();

	public final void hideSummary() {
		summaryText.setVisibility(TextView.GONE);
	}

	@Override
	public final void onScrollChanged(int i, boolean isActive) {
		// Hides the expanded panel as soon as its top reaches the toggle-button margin from the
		// top of the screen, before updatePanel decides whether to collapse.
		expandedPanel.getLocationOnScreen(panelLocation);
		int buttonTop = (int) activity
				.getResources().getDimension(R.dimen.card_details_toggle_button_top_margin);
		if (panelLocation[1] <= buttonTop) {
			expandedPanel.setVisibility(LinearLayout.INVISIBLE);
		}
		updatePanel(i, isActive);
	}

	/**
	 * Switches between the expanded and the collapsed header panel depending
	 * on the scroll offset, animated when isActive is set.
	 */
	public final void updatePanel(int scrollY, boolean isActive) {
		// Threshold example: a header of 200, backdrop of 607, trim container of 100 and margin of
		// 16 give panelHeight 923; a collapsed bar of 56 plus 2*8 padding gives 72, so a scrollY
		// of 851 or more collapses.
		int maxHeaderHeight = (int) activity
				.getResources().getDimension(R.dimen.card_max_height);
		int collapseButtonHeight = (int) activity
				.getResources().getDimension(R.dimen.card_section_margin);
		panelHeight = maxHeaderHeight + backgroundImage.getHeight()
				+ backgroundTrimContainer.getHeight() + collapseButtonHeight;
		float paddingYDp = 2.0F * activity
				.getResources().getDimension(R.dimen.card_details_toggle_button_top_margin);
		int miniBarHight = (int) (collapsedPanel.getHeight() + paddingYDp);
		if ((panelHeight - miniBarHight) <= scrollY) {
			if (!isCollapsed) {

				// The flag flips before any animation starts, so scroll events arriving during the
				// 300 ms animation do not start it again.
				isCollapsed = true;
				if (isActive) {
					// Slides the expanded panel so its collapse button lands just right of the
					// back button, and moves it up by the remaining header height; any running
					// animation on it is canceled first.
					int alignX = (int) (backButton.getRight() + activity
							.getResources().getDimension(
									R.dimen.card_section_margin));
					int alignY = panelHeight - scrollY;
					ViewPropertyAnimator.animate(expandedPanel).cancel();
					ViewPropertyAnimator.animate(expandedPanel)
							.translationX(alignX - collapseButton.getLeft()).translationY(-alignY)
							.setListener(new CollapseAnimListener(this)).setDuration(300).start();
				} else {
					// Without animation, as on a layout pass, the panels swap at once.
					collapsedPanel.setVisibility(LinearLayout.VISIBLE);
					expandedPanel.setVisibility(LinearLayout.INVISIBLE);
				}

			}
		} else {
			if (isCollapsed) {
				isCollapsed = false;
				if (isActive) {
					int alignX = (int) (backButton.getRight() + activity
							.getResources().getDimension(
									R.dimen.card_section_margin));
					int alignY = panelHeight - scrollY;
					ViewPropertyAnimator.animate(collapsedPanel).cancel();
					// Reverses the collapse movement on the compact bar; ExpandAnimListener swaps
					// the panels when it ends.
					ViewPropertyAnimator.animate(collapsedPanel)
							.translationX(-alignX + collapseButton.getLeft()).translationY(alignY)
							.setListener(new ExpandAnimListener(this)).setDuration(300).start();
				} else {
					collapsedPanel.setVisibility(LinearLayout.INVISIBLE);
					expandedPanel.setVisibility(LinearLayout.VISIBLE);
				}

			}
		}
	}
}
