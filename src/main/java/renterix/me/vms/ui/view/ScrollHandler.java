/*
 * Animates a view's horizontal scroll toward a target in steps of one tenth of the distance,
 * re-posting itself every 10 ms and invalidating the SwipeListView after each move. The first
 * message must carry the view in obj and the start and target x in arg1 and arg2; later ticks are
 * empty messages. A message carrying a view is dropped while an animation is running.
 */
package renterix.me.vms.ui.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

//滑动效果
@SuppressLint("HandlerLeak")
final class ScrollHandler extends Handler {
    final SwipeListView listView;
    int step = 0;
    int currentX;
    int targetX;
    View targetView;
    private boolean running = false;

    ScrollHandler(SwipeListView listView) {
        super();
        this.listView = listView;
    }

    private void resetState() {
        running = false;
        step = 0;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (running && msg.obj != null)
            return;
        if (step == 0) {
            if (running)
                return;
            running = true;
            targetView = (View) msg.obj;
            currentX = msg.arg1;
            targetX = msg.arg2;
            // e.g. from 0 to 200 each step is 20, so ten ticks reach the target.
            step = (int) (1.0 * (targetX - currentX) * 10 / 100);
            if (step < 0 && step >= 0) {
                step = -1;
            } else if (step > 0 && step <= 0) {
                step = 1;
            }
            // Distances under 10 jump straight to the target without animating.
            if (Math.abs(targetX - currentX) < 10) {
                targetView.scrollTo(targetX, 0);
                resetState();
                return;
            }
        }
        boolean done;
        currentX += step;
        if ((step > 0 && currentX > targetX)
                || (step < 0 && currentX < targetX)) {
            done = true;
        } else {
            done = false;
        }
        if (done) {
            currentX = targetX;
        }
        targetView.scrollTo(currentX, 0);
        listView.invalidate();
        if (!done) {
            sendEmptyMessageDelayed(0, 10);
        } else {
            resetState();
        }
    }
}
