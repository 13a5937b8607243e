/*
 * Shows a battery percentage and a frame or bar icon inside a given view, kept current from the
 * system battery broadcast. startMonitoring registers a BatteryReceiver and reads the sticky
 * ACTION_BATTERY_CHANGED intent it returns, which gives an immediate first update. After that,
 * each broadcast calls setLevel and then updateLevel. The public level field is the shared state:
 * both callers write it before updateLevel reads it. stopMonitoring must get the same activity
 * that startMonitoring used.
 */
package renterix.me.vms.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import renterix.me.vms.R;

public final class BatteryIndicator {
	/**
	 * Percentage from 0 to 100, or -1 when the broadcast lacked a level or a positive scale;
	 * updateLevel renders from it, so it must be set first.
	 */
	public int level;
	private TextView levelText;
	private RelativeLayout container;
	private ImageView levelBar;
	private IntentFilter batteryFilter;
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	public static int STATE_CHARGING = 0;
	public static int STATE_DISCHARGING = 1;

	public BatteryIndicator(View view) {
		levelText = (TextView) view.findViewById(R.id.battery_level_text);
		container = (RelativeLayout) view.findViewById(R.id.battery_container);
		levelBar = (ImageView) view.findViewById(R.id.battery_bar);
	}

	/**
	 * The text is updated whenever the text view exists, even if the frame or bar is missing; a
	 * status matching neither STATE constant changes only the text.
	 */
	public final void updateLevel(int status) {

		if (levelText != null) {
			levelText.setText(level + "%");
		}

		if (container == null || levelBar == null) {
			return;
		}

		if (status == STATE_CHARGING) {
			container.setBackgroundResource(R.drawable.battery_frame_at);
			levelBar.setVisibility(View.GONE);
		} else if (status == STATE_DISCHARGING) {
			// A level of -1 (unknown) also lands here and shows the low-battery frame.
			if (level < 10) {
				container.setBackgroundResource(R.drawable.battery_low);
				levelBar.setVisibility(View.GONE);
			} else {
				levelBar.setBackgroundResource(R.drawable.battery_bar);
				container.setBackgroundResource(R.drawable.battery_frame_ok);
				levelBar.setVisibility(View.VISIBLE);

				// The bar gets 0.8% of the frame's layout-param width per percent, multiplying
				// before dividing so integer truncation happens once: width 100 at level 50 gives
				// 100*50*4/500 = 40.
				int barWidth = container.getLayoutParams().width;
				barWidth = barWidth * level * 4 / 500;
				ViewGroup.LayoutParams lp = levelBar.getLayoutParams();
				lp.width = barWidth;
				levelBar.setLayoutParams(lp);
			}

		}
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Unlike updateLevel, hide and show assume all three views were found by the constructor.
	 */
	public final void hide() {
		levelText.setVisibility(View.GONE);
		container.setVisibility(View.GONE);
		levelBar.setVisibility(View.GONE);
	}

	public final void show() {
		levelText.setVisibility(View.VISIBLE);
		container.setVisibility(View.VISIBLE);
		levelBar.setVisibility(View.VISIBLE);
	}

	public final void startMonitoring(Activity activity) {
		batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

		// bind & sync with battery
		Intent batteryStatus = activity.registerReceiver(batteryReceiver,
				batteryFilter);
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

		// Converts to percent: level 45 on scale 50 gives 90; a missing level or a scale of 0 or
		// less gives -1.
		level = level >= 0 && scale > 0 ? (level * 100) / scale : -1;

		// Only AC and USB count as charging; any other plug value, including -1 when missing, is
		// shown as discharging.
		if (status == BatteryManager.BATTERY_PLUGGED_AC
				|| status == BatteryManager.BATTERY_PLUGGED_USB) {
			this.level = level;
			updateLevel(STATE_CHARGING);
		} else {
			this.level = level;
			updateLevel(STATE_DISCHARGING);
		}
	}

	public final void stopMonitoring(Activity activity) {
		// Android throws IllegalArgumentException for a receiver that is not registered, so call
		// this only after startMonitoring.
		activity.unregisterReceiver(batteryReceiver);
	}

}
