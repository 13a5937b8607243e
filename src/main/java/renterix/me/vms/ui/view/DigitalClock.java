/*
 * Text clock that chooses its time format from the system 12 or 24 hour setting. Attaching
 * registers a ClockSettingsObserver on system settings and starts a ClockTickRunnable on a new
 * Handler. Detaching sets stopped and unregisters the observer. The fields are package-private,
 * and both helpers receive this view.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Clock of the player's top bar, ticking every second in the system's 12 or 24 hour format.
 */
public class DigitalClock extends TextView {

    Calendar calendar;

    CharSequence formatString;

    Handler handler;

    boolean stopped = false;

    Runnable tickRunnable;

    private ClockSettingsObserver settingsObserver;

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One Calendar per view, created once at construction.
        calendar = Calendar.getInstance();
        refreshFormat();
    }

    @Override
    protected void onAttachedToWindow() {
        stopped = false;
        super.onAttachedToWindow();
        // A new observer on every attach. notifyForDescendants is true, so a change under any
        // system setting URI reaches it.
        settingsObserver = new ClockSettingsObserver(this);
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI,
                true, settingsObserver);
        handler = new Handler();
        tickRunnable = new ClockTickRunnable(this);
        // Runs the first tick on the calling thread during attach instead of waiting for a post.
        tickRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopped = true;
        // The null check covers a detach without a matching attach. The field is cleared so a
        // second detach does not unregister again.
        if (settingsObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
    }

    final void refreshFormat() {
        // Example: with 24-hour time on, 14:05 shows as 14:05 using "k:mm"; otherwise "h:mm aa"
        // shows 2:05 PM.
        formatString = DateFormat.is24HourFormat(getContext()) ? "k:mm" : "h:mm aa";
    }
}
