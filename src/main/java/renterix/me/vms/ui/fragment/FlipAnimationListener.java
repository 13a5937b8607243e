/*
 * Runs the second half of the now-playing card flip. When the outgoing face finishes turning away,
 * it hides that face, starts the other face's turn-in and shows it. It then sets the action
 * button's icon to match the face now on screen.
 */
package renterix.me.vms.ui.fragment;

import renterix.me.vms.R;
import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.widget.RelativeLayout;

final class FlipAnimationListener extends AnimatorListenerAdapter
{
  final ObjectAnimator nextAnimator;
  final RelativeLayout fromLayout;
  final RelativeLayout toLayout;
  final NowPlayingFragment flipFragment;

  FlipAnimationListener(NowPlayingFragment nowPlayingFragment, RelativeLayout firstLayout, ObjectAnimator secondAnimator, RelativeLayout secondLayout)
  {
      this.flipFragment = nowPlayingFragment;
      this.fromLayout = firstLayout;
      this.nextAnimator = secondAnimator;
      this.toLayout = secondLayout;
  }

  public final void onAnimationEnd(Animator animator)
  {
      this.fromLayout.setVisibility(View.GONE);
      this.nextAnimator.start();
      this.toLayout.setVisibility(View.VISIBLE);

      // 8 is View.GONE. After a flip to the front, backLayout is gone and the button shows the
      // list icon; otherwise it shows the back icon.
      if (this.flipFragment.backLayout.getVisibility() == 8)
          this.flipFragment.actionButton.setImageResource(R.drawable.ic_nowplaying_flip_list);
      else
          this.flipFragment.actionButton.setImageResource(R.drawable.ic_nowplaying_flip_back);
  }
}
