package renterix.me.vms.player;

import android.view.MotionEvent;
import android.view.View;

// Routes all touches to the player gesture handler and consumes them.
final class PlayerTouchListener implements View.OnTouchListener {

    final VideoPlayController owner;

    PlayerTouchListener(VideoPlayController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        owner.handleTouch(motionEvent);
        // Returning true consumes every touch, so views underneath never get it.
        return true;
    }
}
