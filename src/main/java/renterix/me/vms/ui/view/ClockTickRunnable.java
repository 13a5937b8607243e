/*
 * Updates a DigitalClock once per second while its stopped flag is false. Each tick formats the
 * current time with the clock's format string, shows it in upper case and reposts itself on the
 * clock's handler.
 */
package renterix.me.vms.ui.view;

import android.os.SystemClock;
import android.text.format.DateFormat;

import java.util.Locale;

final class ClockTickRunnable implements Runnable {

    final DigitalClock clock;

    ClockTickRunnable(DigitalClock paramDigitalClock) {
        this.clock = paramDigitalClock;
    }

    @Override
    public final void run() {
        if (!this.clock.stopped) {
            this.clock.calendar.setTimeInMillis(System.currentTimeMillis());
            String time = DateFormat.format(clock.formatString, this.clock.calendar).toString();
            this.clock.setText(time.toUpperCase(Locale.getDefault()));
            this.clock.invalidate();
            long now = SystemClock.uptimeMillis();
            // Aligns the next tick to the next whole second of uptime. For example, now 12345
            // gives 12345 + (1000 - 345) = 13000.
            long next = now + (1000L - now % 1000L);
            this.clock.handler.postAtTime(this.clock.tickRunnable, next);
        }
    }
}
