/*
 * Receives ACTION_BATTERY_CHANGED broadcasts for one BatteryIndicator. It turns each into a
 * percentage and a charging state the same way startMonitoring does for the first reading, then
 * pushes both to the owner.
 */
package renterix.me.vms.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryReceiver extends BroadcastReceiver {

	final BatteryIndicator owner;

	BatteryReceiver(BatteryIndicator owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		int status = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

		level = level >= 0 && scale > 0 ? (level * 100) / scale : -1;

		if (status == BatteryManager.BATTERY_PLUGGED_AC
				|| status == BatteryManager.BATTERY_PLUGGED_USB) {
			// setLevel must come before updateLevel, which draws from the stored level.
			owner.setLevel(level);
			owner.updateLevel(BatteryIndicator.STATE_CHARGING);
		} else {
			owner.setLevel(level);
			owner.updateLevel(BatteryIndicator.STATE_DISCHARGING);
		}
	}
}
