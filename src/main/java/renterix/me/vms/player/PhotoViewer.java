/*
 * Full-screen photo browser. init fills a ViewPager with the given media items, shows the metadata
 * of the starting photo and schedules SystemUiHideTask three seconds later. Page changes go to a
 * PagerChangeListener holding this viewer, and each onFinished callback toggles the top and bottom
 * bars and cancels the pending hide. The download button saves the current photo on a background
 * executor with ImageSaveTask, whose notifiers dismiss the dialog and re-enable the button on the
 * handler. currentIndex ties together the pager, refreshButtons and the download path.
 */
package renterix.me.vms.player;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jsonrpc.api.core.MediaItem;
import renterix.me.vms.R;
import renterix.me.vms.dialog.BackPressDialog;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.factory.RemoteFactory;
import renterix.me.vms.lib.remote.callback.FilteredCallback;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.ui.adapter.ImagePagerAdapter;
import renterix.me.vms.ui.view.CompletionCallback;
import renterix.me.vms.ui.view.CustomToast;
import renterix.me.vms.ui.view.FileImageView;

@SuppressLint("SimpleDateFormat")
public final class PhotoViewer extends ActionBarController implements
		View.OnClickListener, CompletionCallback {
	List<MediaItem> items;
	ViewPager pager;
	private ImagePagerAdapter adapter;
	FrameLayout topBar;
	FrameLayout bottomBar;
	private ImageButton downloadButton;
	private ImageButton backButton;
	TextView indexText;
	TextView totalText;
	private TextView descriptionText;
	private TextView titleText;
	private TextView dateText;
	private TextView labelText;
	private TextView valueText;
	int initialIndex;
	/**
	 * -1 until init completes; refreshButtons and the download handler use it as the current page
	 * position.
	 */
	int currentIndex = -1;
	private ScrollView infoScroll;

	private FilteredCallback eventHandler;
	// posted once and removed again when the bars are toggled
	private final SystemUiHideTask hideTask = new SystemUiHideTask(this);

	public PhotoViewer(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		// Created once here; enableActions binds it to this viewer again.
		eventHandler = LoaderFactory.createFilteredCallback(this.activity, this);
	}

	public final void init(List<MediaItem> items, int index, String path) {
		this.items = items;
		this.initialIndex = index;
		topBar = (FrameLayout) this.activity.findViewById(R.id.photo_top_bar);
		backButton = (ImageButton) topBar.findViewById(R.id.menu_back_button);
		indexText = (TextView) topBar.findViewById(R.id.photo_index_text);
		totalText = (TextView) topBar.findViewById(R.id.photo_total_text);
		// Shows a one-based position: index 0 of 12 items displays "1" and "/12".
		indexText.setText("" + (initialIndex + 1));
		totalText.setText("/" + this.items.size());
		backButton.setOnClickListener(this);
		pager = (ViewPager) this.activity.findViewById(R.id.photo_pager);
		// Keeps two pages alive on each side of the current one, so neighbouring photos stay
		// loaded.
		pager.setOffscreenPageLimit(2);

		adapter = new ImagePagerAdapter(this.activity, this.items, this, path);
		adapter.setManager(eventHandler);
		adapter.setViewListener(this);

		pager.setAdapter(adapter);
		pager.setCurrentItem(index);
		pager.setOnPageChangeListener(new PagerChangeListener(this));

		bottomBar = (FrameLayout) this.activity
				.findViewById(R.id.photo_bottom_bar);

		infoScroll = (ScrollView) this.activity
				.findViewById(R.id.photo_info_scroll);
		dateText = (TextView) this.activity.findViewById(R.id.photo_date_text);
		titleText = (TextView) this.activity.findViewById(R.id.photo_title_text);
		labelText = (TextView) this.activity.findViewById(R.id.photo_label_text);
		valueText = (TextView) this.activity.findViewById(R.id.photo_value_text);
		descriptionText = (TextView) this.activity
				.findViewById(R.id.photo_description_text);

		downloadButton = (ImageButton) this.activity
				.findViewById(R.id.download_button);
		// Stays disabled until refreshButtons finds the current page's image visible.
		downloadButton.setEnabled(false);
		downloadButton.setOnClickListener(this);

		showItem(initialIndex);
		if (!NetworkUtils.isWifiOrEthernetConnected(this.activity)) {
			new CustomToast(this.activity)
					.showMessageRes(R.string.toast_nonwifi_tip);
		}
		// currentIndex becomes valid only here, after the pager and the metadata are set up.
		currentIndex = index;
		// Auto-hide runs 3000 ms after opening unless onFinished removes it first.
		handler.postDelayed(hideTask, 3000);

	}

	final void showItem(int index) {
		MediaItem mediaItem = items.get(index);

		int time = mediaItem.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		// Seconds become milliseconds in long arithmetic; in int, 1,000,000,000 s times 1000 would
		// overflow.
		String dateString = sdf.format(new Date(Long.parseLong(String
				.valueOf(time)) * 1000));
		dateText.setText(dateString);

		String title = mediaItem.getTitle();
		// The literal "others" counts as no title, as does an empty or null one; the detail value
		// below follows the same rule.
		if (!TextUtils.isEmpty(title) && !"others".equals(title)) {
			titleText.setVisibility(TextView.VISIBLE);
			titleText.setText(title);
		} else {
			titleText.setVisibility(TextView.GONE);
		}

		String value = mediaItem.getDetail();
		if (!TextUtils.isEmpty(value) && !"others".equals(value)) {
			labelText.setVisibility(TextView.VISIBLE);
			valueText.setVisibility(TextView.VISIBLE);
			valueText.setText(mediaItem.getDetail());
		} else {
			valueText.setVisibility(TextView.GONE);
			labelText.setVisibility(TextView.GONE);
		}

		// description
		String description = null;

		if (TextUtils.isEmpty(description)) {
			infoScroll.setVisibility(ScrollView.GONE);
		} else {
			infoScroll.setVisibility(ScrollView.VISIBLE);
			descriptionText.setText(description);
		}

	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_back_button:
			activity.finish();
			break;

		case R.id.download_button:
			String url = items.get(currentIndex).getPath();
			// Keeps the text after the last slash: ".../pics/cat.jpg" gives "cat.jpg"; with no
			// slash the whole path is used.
			final String fileName = url.substring(url.lastIndexOf("/") + 1,
					url.length());
			// Disabled while the save runs; MediaScanNotifier or SaveFailedNotifier turns it back
			// on.
			setDownloadEnabled(false);

			String tipMessage = activity.getResources().getString(
					R.string.save_image_tip);
			final BackPressDialog dialog = new BackPressDialog(activity,
					tipMessage);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			dialog.show();
			try {
				// The whole path, slashes included, is URL-encoded before it goes to
				// ImageSaveTask.
				String encodeUrl = URLEncoder.encode(url, "UTF-8");
				RemoteFactory.getExecutor().execute(
						new ImageSaveTask(this, encodeUrl, fileName, dialog));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			break;

		default:
			break;

		}
	}

	public final static boolean supportsSystemUi() {
		// API level 11 introduced View.setSystemUiVisibility, which SystemUiHideTask uses.
		return (Build.VERSION.SDK_INT >= 11);
	}

	@Override
	public final void onFinished() {
		// Both branches remove the pending auto-hide so it cannot undo this toggle later.
		if (topBar.getVisibility() == View.VISIBLE) {
			handler.removeCallbacks(hideTask);
			topBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		} else {
			handler.removeCallbacks(hideTask);
			topBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
		refreshButtons();
	}

	public final void refreshButtons() {
		// Finds the pager child whose tag equals the boxed currentIndex; if that page is not
		// instantiated, the button is left unchanged.
		FileImageView view = (FileImageView) pager.findViewWithTag(currentIndex);
		if (view != null) {
			if (view.getImageView().getVisibility() != View.VISIBLE) {
				setDownloadEnabled(false);
			} else {
				setDownloadEnabled(true);
			}
		}
	}

	/**
	 * The icon changes with the enabled state, so a disabled button also looks disabled.
	 */
	public final void setDownloadEnabled(boolean enabled) {
		if (enabled) {
			downloadButton.setEnabled(true);
			downloadButton
					.setImageResource(R.drawable.menu_bar_icon_download_up);
		} else {
			downloadButton.setEnabled(false);
			downloadButton
					.setImageResource(R.drawable.menu_bar_icon_download_disable);
		}
	}

	@Override
	public final void enableActions() {
		super.enableActions();
		// Rebinds the callback created in the constructor after the base class re-enables actions.
		if (eventHandler != null) {
			eventHandler.bind(this);
		}
	}

	@Override
	public final void disableActions() {
		super.disableActions();
	}

	public static void onEnterIdle() {
	}

	public static void onLeaveIdle() {
	}

	@Override
	public final void onError(Exception exception, String info) {
	}

}
