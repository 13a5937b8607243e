/*
 * A popup of subtitle controls for size, bottom offset, sync and colour, kept in step with a
 * shared player client. The constructor registers the popup as that client's settings listener and
 * observer, builds the bars and swatches with defaults, then requests the current settings. The
 * reply arrives in onSettingsChanged and ApplySettingsTask applies it on the handler. User changes
 * flow the other way: the seek bar and touch listeners update labels live and send control
 * commands when a gesture ends.
 */
package renterix.me.vms.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.selvevel.lib.playback.CurrentSubSettingRequest;
import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;
import org.selvevel.lib.playback.SettingsEvent;
import org.selvevel.lib.playback.SettingsListener;
import org.selvevel.lib.playback.SettingsObserver;

import renterix.me.vms.R;

public final class SubtitleSettingsPopup extends PopupWindow implements
        SettingsListener, SettingsObserver {

	/**
	 * The order matches the swatch positions in highlightColor and the touch bands: index 0 is the
	 * white swatch and the default.
	 */
	public static final String[] COLOR_HEX = new String[] { "#ffffff", "#ffff00", "#0000ff", "#9fa0a0", "#00ff00" };
    /**
     * With 41 entries, index 20 is the centre "0.0s"; bar progress indexes the array directly, and
     * a pushed value is mapped back by searching for its exact text.
     */
    public static final String[] SYNC_LABELS = new String[] { "-2.0s", "-1.9s", "-1.8s", "-1.7s", "-1.6s", "-1.5s", "-1.4s", "-1.3s", "-1.2s", "-1.1s", "-1.0s", "-0.9s", "-0.8s", "-0.7s", "-0.6s", "-0.5s", "-0.4s", "-0.3s", "-0.2s", "-0.1s", "0.0s", "+0.1s", "+0.2s", "+0.3s", "+0.4s", "+0.5s", "+0.6s", "+0.7s", "+0.8s", "+0.9s", "+1.0s", "+1.1s", "+1.2s", "+1.3s", "+1.4s", "+1.5s", "+1.6s", "+1.7s", "+1.8s", "+1.9s", "+2.0s" };

	/**
	 * Bound to the constructing thread's looper; settings callbacks are posted here before they
	 * touch views.
	 */
	private final Handler handler = new Handler();

	PlayerControl settings;
	/**
	 * Guards showOn against a second show; the dismiss listener resets it.
	 */
	boolean shown;

	/**
	 * The last colour band touched; ACTION_UP reads it to choose the hex that is sent.
	 */
	protected int selectedColorIndex;

	private Context context;

	TextView sizeLabel;
	SeekBar sizeBar;
	TextView bottomLabel;
	SeekBar bottomBar;
	TextView syncLabel;
	SeekBar syncBar;
	private LinearLayout colorBar;
	private View whiteSwatch;
	private View yellowSwatch;
	private View blueSwatch;
	private View greySwatch;
	private View greenSwatch;

    private final SeekBar.OnSeekBarChangeListener sizeListener = new SubtitleSizeListener(this);

    private final SeekBar.OnSeekBarChangeListener bottomListener = new SubtitleBottomListener(this);

    private final SeekBar.OnSeekBarChangeListener syncListener = new SubtitleSyncListener(this);

    private final View.OnTouchListener touchListener = new SubtitleColorTouchListener(this);
	
	public SubtitleSettingsPopup(final Context context) {
		super();

		this.context = context;

		OnDismissListener listener = new SubtitlePopupDismissListener(this);
		setOnDismissListener(listener);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable(this.context.getResources()));
		setOutsideTouchable(true);

		settings = PlayerClient.getInstance();
		settings.addSettingsListener(this);
		settings.setSettingsObserver(this);

		View view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popup_video_settings, null);
        sizeLabel = (TextView) view.findViewById(R.id.subtitleSizeLabel);
        sizeBar = (SeekBar) view.findViewById(R.id.subtitleSizeBar);
        sizeBar.setOnSeekBarChangeListener(sizeListener);
        // increments of 2, min 30, max 80
        sizeBar.setMax(25);
        // Progress 10 is size 30 + 10 × 2 = 50, which matches the label.
        sizeBar.setProgress(10);
        sizeLabel.setText("50");

        bottomLabel = (TextView) view.findViewById(R.id.subtitleBottomLabel);
        bottomBar = (SeekBar) view.findViewById(R.id.subtitleBottomBar);
        bottomBar.setOnSeekBarChangeListener(bottomListener);
        // offset from the bottom, 1 to 100
        bottomBar.setMax(99);
        // Progress 4 is offset 5.
        bottomBar.setProgress(4);
        bottomLabel.setText("5");

        syncBar = (SeekBar) view.findViewById(R.id.subtitleSyncBar);
        syncBar.setOnSeekBarChangeListener(syncListener);
        syncLabel = (TextView) view.findViewById(R.id.subtitleSyncLabel);
        // in 0.1s steps from -2.0s to +2.0s
        syncBar.setMax(SYNC_LABELS.length - 1);
        // Index 20 is the "0.0s" label.
        syncBar.setProgress(20);
        syncLabel.setText(SYNC_LABELS[20]);

        colorBar = (LinearLayout) view.findViewById(R.id.colorBar);
        colorBar.setOnTouchListener(touchListener);
        whiteSwatch = (TextView) view.findViewById(R.id.whiteSwatch);
        yellowSwatch = (TextView) view.findViewById(R.id.yellowSwatch);
        blueSwatch = (TextView) view.findViewById(R.id.blueSwatch);
        greySwatch = (TextView) view.findViewById(R.id.greySwatch);
        greenSwatch = (TextView) view.findViewById(R.id.greenSwatch);
        
        highlightColor(0); // white
        
		float textWidth = sizeLabel.getPaint().measureText("100");
		sizeLabel.setMinWidth((int) textWidth);
		bottomLabel.setMinHeight((int) textWidth);

		this.setContentView(view);
		
		// Requested after all views are built; the answer comes back through onSettingsChanged.
		settings.requestSubSetting();
        int width = (int) this.context.getResources().getDimension(R.dimen.settings_popup_width);
        this.setHeight((int) this.context.getResources().getDimension(R.dimen.control_panel_height));
		this.setWidth(width);
	}

	/* Actions */

	public void showOn(final View view) {
		// Needs a view attached to a window, since showAtLocation uses its window token; a call
		// made while the popup is shown does nothing.
		if (!shown && view != null && view.getWindowToken() != null) {
            this.showAtLocation(view, Gravity.CENTER, 0, (int)context.getResources().getDimension(R.dimen.settings_popup_x));
			this.shown = true;
		}
	}

	/**
	 * A position outside 0–4 leaves every swatch unselected. Each swatch gets weight 1, so they
	 * share the strip's width equally and only their heights differ.
	 */
	void highlightColor(int position) {
		whiteSwatch.setLayoutParams(position == 0 ? this.selectedParams() : this.unselectedParams());
		yellowSwatch.setLayoutParams(position == 1 ? this.selectedParams() : this.unselectedParams());
		blueSwatch.setLayoutParams(position == 2 ? this.selectedParams() : this.unselectedParams());
		greySwatch.setLayoutParams(position == 3 ? this.selectedParams() : this.unselectedParams());
		greenSwatch.setLayoutParams((position == 4 ? this.selectedParams()
				: this.unselectedParams()));
	}

	private LinearLayout.LayoutParams selectedParams() {
		int height = (int) context.getResources().getDimension(R.dimen.now_scanning_picture_if_character_font_size);
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height, 1);
	}

	private LinearLayout.LayoutParams unselectedParams() {
		int height = (int) context.getResources().getDimension(R.dimen.settings_popup_list_item_height);
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height, 1);
	}

	/**
	 * The popup has no font control, so a pushed font name changes no view.
	 */
	void applyFontName(String fontName) {
	}

	/**
	 * Highlights the swatch whose RGB matches the pushed colour; other colours fall back to white.
	 */
	void applyColor(int color) {
		int index = 0;
		for (int i = 0; i < COLOR_HEX.length; i++) {
			// Only the low 24 bits are compared, so alpha is ignored: 0xFFFFFF00 and 0x80FFFF00
			// both match "#ffff00", index 1.
			if ((android.graphics.Color.parseColor(COLOR_HEX[i]) & 0xffffff) == (color & 0xffffff)) {
				index = i;
				break;
			}
		}
		highlightColor(index);
	}

	void applySize(int size) {
		sizeLabel.setText("" + size);
		// Inverts 30 + 2 × progress: 50 gives progress 10, and an odd size such as 51 lands on the
		// step for 50.
		sizeBar.setProgress((size - 30) / 2);
	}

	/**
	 * Shows a pushed sync such as "0.5" as the label "+0.5s"; values with no label show -2.0s, as in
	 * ApplySettingsTask.
	 */
	void applySync(String sync) {
		// A non-numeric string makes Float.parseFloat throw NumberFormatException.
		float value = Float.parseFloat(sync);
		// 0.5 gives "+0.5s", -1.2 gives "-1.2s", and zero gives "0.0s".
		String label = value > 0 ? "+" + value + "s" : value < 0 ? value + "s" : "0.0s";
		int index = 0;
		for (int i = 0; i < SYNC_LABELS.length; i++) {
			if (SYNC_LABELS[i].equals(label)) {
				index = i;
				break;
			}
		}
		syncLabel.setText(SYNC_LABELS[index]);
		syncBar.setProgress(index);
	}

	/* Local object callbacks */

	@Override
	public CurrentSubSettingRequest onSettingsChanged(
			CurrentSubSettingRequest request) {
		// Posted rather than applied here, so the view updates run on the handler's thread; the
		// request is returned as received.
		this.handler.post(new ApplySettingsTask(this, request));
		return request;
	}

	@Override
	public void onStatusChanged(SettingsEvent event) {
		// Also posted to the handler's thread, where MediaInfoUpdater is given the event.
		this.handler.post(new MediaInfoUpdater(this, event));
	}
	
}
