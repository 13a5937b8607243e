/*
 * Content observer that makes its DigitalClock reload its time format whenever the observed
 * content changes. Callbacks arrive through a Handler on the constructing thread's looper.
 */
package renterix.me.vms.ui.view;

import android.database.ContentObserver;
import android.os.Handler;

final class ClockSettingsObserver extends ContentObserver {

    final DigitalClock clock;

    public ClockSettingsObserver(DigitalClock paramDigitalClock) {
        super(new Handler());
        this.clock = paramDigitalClock;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.clock.refreshFormat();
    }
}
