/*
 * Popup for editing subtitle size, bottom margin, color and delay, each shown in a label beside
 * its control. The seek bars and the color strip are handled by small package-private listener
 * classes. These read and write this popup's package fields (listener, labels, selectedColor,
 * showing) and forward each user change to the SubtitleStyleListener. setValues loads current
 * values into the controls without callbacks, because the seek listeners react only to user drags.
 * showAtView anchors the window at the bottom center, and PopupDismissHandler clears showing so
 * the popup can be shown again.
 */
package renterix.me.vms.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import renterix.me.vms.R;

public final class SubtitleStylePopup extends PopupWindow {
	/**
	 * Index i matches color bar i and slice i of the touch strip. These strings are what
	 * onColorChanged receives.
	 */
	public static final String[] colors = { "#ffffff", "#ffff00", "#0000ff",
			"#9fa0a0", "#00ff00" };
	/**
	 * 41 labels from -2.0s to +2.0s in 0.1 s steps, so index 20 is 0.0s. The delay bar's progress
	 * indexes this array, and setValues matches these labels by exact text.
	 */
	public static final String[] delays = new String[] { "-2.0s", "-1.9s", "-1.8s",
			"-1.7s", "-1.6s", "-1.5s", "-1.4s", "-1.3s", "-1.2s", "-1.1s",
			"-1.0s", "-0.9s", "-0.8s", "-0.7s", "-0.6s", "-0.5s", "-0.4s",
			"-0.3s", "-0.2s", "-0.1s", "0.0s", "+0.1s", "+0.2s", "+0.3s",
			"+0.4s", "+0.5s", "+0.6s", "+0.7s", "+0.8s", "+0.9s", "+1.0s",
			"+1.1s", "+1.2s", "+1.3s", "+1.4s", "+1.5s", "+1.6s", "+1.7s",
			"+1.8s", "+1.9s", "+2.0s" };
	/**
	 * Index into colors of the current choice. It starts at 0 to match highlightColor(0) and is
	 * changed by ColorTouchListener.
	 */
	protected int selectedColor;

	/**
	 * Guards showAtView against a second show; PopupDismissHandler clears it.
	 */
	boolean showing = false;

	private final SeekBar.OnSeekBarChangeListener textSizeListener = new TextSizeSeekListener(
			this);

	private final SeekBar.OnSeekBarChangeListener marginListener = new MarginSeekListener(
			this);

	private final SeekBar.OnSeekBarChangeListener delayListener = new DelaySeekListener(
			this);

	private final View.OnTouchListener touchListener = new ColorTouchListener(
			this);

	SubtitleStyleListener listener;

	private Context context;

	TextView sizeText;

	private SeekBar sizeSeekBar;

	TextView marginText;

	private SeekBar marginSeekBar;

	private SeekBar delaySeekBar;

	TextView delayText;

	private LinearLayout colorLayout;

	private TextView colorBar0;

	private TextView colorBar1;

	private TextView colorBar3;

	private View colorBar2;

	private View colorBar4;

	public SubtitleStylePopup(final Context context, SubtitleStyleListener _li) {
		this.context = context;
		listener = _li;

		setOnDismissListener(new PopupDismissHandler(this));
		setFocusable(true);

		// A background drawable is set so the outside-touchable popup closes on outside touches
		// and Back.
		setBackgroundDrawable(new BitmapDrawable(this.context.getResources()));

		setOutsideTouchable(true);

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popup_style_subtitles,
				null);

		sizeText = (TextView) contentView
				.findViewById(R.id.subtitles_size_text);
		sizeSeekBar = (SeekBar) contentView
				.findViewById(R.id.subtitles_size_seekbar);
		sizeSeekBar.setOnSeekBarChangeListener(textSizeListener);
		// Size is progress * 2 + 30, so the maximum of 25 gives 80 and progress 10 gives the
		// initial 50 in the label.
		sizeSeekBar.setMax(25); // 30 min to 80 max in steps of 2
		sizeSeekBar.setProgress(10);
		sizeText.setText("50");

		marginText = (TextView) contentView
				.findViewById(R.id.subtitles_margin_text);
		marginSeekBar = (SeekBar) contentView
				.findViewById(R.id.subtitles_margin_seekbar);
		marginSeekBar.setOnSeekBarChangeListener(marginListener);
		marginSeekBar.setMax(99); // 100 max value - 1 min
		// Progress 19 maps to margin 20, matching the initial label.
		marginSeekBar.setProgress(19);
		marginText.setText("20");

		delaySeekBar = (SeekBar) contentView
				.findViewById(R.id.subtitles_delay_seekbar);
		delaySeekBar.setOnSeekBarChangeListener(delayListener);
		delayText = (TextView) contentView
				.findViewById(R.id.subtitles_delay_text);
		// The bar covers every delays index, 0 to 40, and starts at 20.
		delaySeekBar.setMax(delays.length - 1);
		delaySeekBar.setProgress(20);
		delayText.setText(delays[20]); // 0.0s

		colorLayout = (LinearLayout) contentView
				.findViewById(R.id.subtitles_color_selection);
		colorLayout.setOnTouchListener(touchListener);

		colorBar1 = (TextView) contentView
				.findViewById(R.id.subtitles_color_bar1);
		colorBar3 = (TextView) contentView
				.findViewById(R.id.subtitles_color_bar3);
		colorBar0 = (TextView) contentView
				.findViewById(R.id.subtitles_color_bar0);
		colorBar2 = (TextView) contentView.findViewById(R.id.subtitles_color_bar2);
		colorBar4 = (TextView) contentView.findViewById(R.id.subtitles_color_bar4);

		highlightColor(0);

		// Both labels get a minimum size of the measured width of "100", the widest margin value.
		float textWidth = sizeText.getPaint().measureText("100");
		sizeText.setMinWidth((int) textWidth);
		marginText.setMinHeight((int) textWidth);

		setContentView(contentView);

		int width = (int) this.context.getResources().getDimension(
				R.dimen.subtitle_style_dialog_width);
		int height = (int) this.context.getResources().getDimension(
				R.dimen.subtitle_style_dialog_height);

		// Dimensions are truncated to whole pixels before sizing the window.
		setHeight(height);
		setWidth(width);
	}

	/**
	 * Loads existing values into the controls without listener callbacks. Size maps back by (size
	 * - 30) / 2, so 50 gives 10. An odd size such as 51 also gives 10 by integer division, while
	 * the label shows 51.
	 */
	public final void setValues(int teSize, int bMargin, String color,
			float delay) {
		sizeText.setText(String.valueOf(teSize + ""));
		sizeSeekBar.setProgress((teSize - 30) / 2);

		marginText.setText(String.valueOf(bMargin));
		marginSeekBar.setProgress(bMargin - 1);

		// A color that is not in colors leaves the highlight as it was. selectedColor itself is
		// not updated here.
		for (int i = 0; i < colors.length; i++) {
			if (colors[i].equals(color)) {
				highlightColor(i);
				break;
			}
		}

		// Rebuilds the float in the table's text form: 0.5f becomes "+0.5s" and -1.0f becomes
		// "-1.0s". Both 0.0f and -0.0f give "0.0s".
		String delayStr = null;
		if (delay > 0.0f) {
			delayStr = "+" + delay + "s";
		} else if (delay < 0.0f) {
			delayStr = delay + "s";
		} else {
			delayStr = "0.0s";
		}

		// A delay with no exact label, such as 0.25f or 3.0f, keeps delayPos at 0, so the popup
		// shows and selects "-2.0s".
		int delayPos = 0;
		for (int i = 0; i < delays.length; i++) {
			if (delays[i].equals(delayStr)) {
				delayPos = i;
				break;
			}
		}

		delayText.setText(delays[delayPos]);
		delaySeekBar.setProgress(delayPos);
	}

	public final void showAtView(View parent) {
		// Needs a parent attached to a window; otherwise nothing happens and showing stays false.
		// The y offset lifts the popup above the bottom edge by the resource margin.
		if (!showing && parent != null && parent.getWindowToken() != null) {
			float bottomMargin = this.context.getResources().getDimension(
					R.dimen.subtitle_style_dialog_bottom_margin);
			showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) bottomMargin);
			showing = true;
		}
	}

	/**
	 * Gives the chosen bar the selected height and every other bar the normal height. Any value
	 * outside 0 to 4 changes nothing.
	 */
	void highlightColor(int col) {
		switch (col) {
		case 0:
			colorBar0.setLayoutParams(activeParams());
			colorBar1.setLayoutParams(inactiveParams());
			colorBar2.setLayoutParams(inactiveParams());
			colorBar3.setLayoutParams(inactiveParams());
			colorBar4.setLayoutParams(inactiveParams());
			break;

		case 1:
			colorBar0.setLayoutParams(inactiveParams());
			colorBar1.setLayoutParams(activeParams());
			colorBar2.setLayoutParams(inactiveParams());
			colorBar3.setLayoutParams(inactiveParams());
			colorBar4.setLayoutParams(inactiveParams());
			break;

		case 2:
			colorBar0.setLayoutParams(inactiveParams());
			colorBar1.setLayoutParams(inactiveParams());
			colorBar2.setLayoutParams(activeParams());
			colorBar3.setLayoutParams(inactiveParams());
			colorBar4.setLayoutParams(inactiveParams());
			break;

		case 3:
			colorBar0.setLayoutParams(inactiveParams());
			colorBar1.setLayoutParams(inactiveParams());
			colorBar2.setLayoutParams(inactiveParams());
			colorBar3.setLayoutParams(activeParams());
			colorBar4.setLayoutParams(inactiveParams());
			break;

		case 4:
			colorBar0.setLayoutParams(inactiveParams());
			colorBar1.setLayoutParams(inactiveParams());
			colorBar2.setLayoutParams(inactiveParams());
			colorBar3.setLayoutParams(inactiveParams());
			colorBar4.setLayoutParams(activeParams());
			break;

		default:
			break;
		}
	}

	/**
	 * Builds new params on each call. Every bar has weight 1 in both variants, so only the height
	 * marks the selection.
	 */
	private LinearLayout.LayoutParams activeParams() {
		int height = (int) this.context.getResources().getDimension(
				R.dimen.subtitle_style_dialog_color_cursor_selected_height);
		return new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height, 1.0f);
	}

	private LinearLayout.LayoutParams inactiveParams() {
		int height = (int) this.context.getResources().getDimension(
				R.dimen.subtitle_style_dialog_color_cursor_height);
		return new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height, 1.0f);
	}
}
