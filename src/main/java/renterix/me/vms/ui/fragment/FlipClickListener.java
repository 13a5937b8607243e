/*
 * Starts a card flip in NowPlayingFragment between its front and back layouts. The visible face
 * turns out, and a FlipAnimationListener turns the other face in when that animation ends.
 */
package renterix.me.vms.ui.fragment;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

final class FlipClickListener implements View.OnClickListener {
    final NowPlayingFragment fragment;

    FlipClickListener(NowPlayingFragment nowPlayingFragment) {
        this.fragment = nowPlayingFragment;
    }

    public final void onClick(View view) {
        RelativeLayout nextLayout;
        RelativeLayout toLayout;

        // 8 is View.GONE. When the front is hidden the back is showing, so the back turns out and
        // the front comes in; otherwise it is the reverse.
        if (this.fragment.frontLayout.getVisibility() == 8) {
            nextLayout = this.fragment.backLayout;
            toLayout = this.fragment.frontLayout;
        } else {
            nextLayout = this.fragment.frontLayout;
            toLayout = this.fragment.backLayout;
        }

        // The outgoing face turns from 0 to 90 degrees and the incoming face from -90 to 0, each
        // over 500 ms. The faces meet edge-on, and a full flip takes about one second. The
        // incoming animator is started only by the listener, not here.
        ObjectAnimator nextAnimator = ObjectAnimator.ofFloat(nextLayout, "rotationY", new float[] { 0.0F, 90.0F });
        nextAnimator.setDuration(500L);
        nextAnimator.setInterpolator(this.fragment.accelerateInterpolator);
        ObjectAnimator toAnimator = ObjectAnimator.ofFloat(toLayout, "rotationY", new float[] { -90.0F, 0.0F });
        toAnimator.setDuration(500L);
        toAnimator.setInterpolator(this.fragment.decelerateInterpolator);
        nextAnimator.addListener(new FlipAnimationListener(this.fragment, nextLayout, toAnimator, toLayout));
        nextAnimator.start();
    }
}
