/*
 * Turns gestures detected for PlayerController into player actions. A single tap toggles the
 * controls, and in landscape the system bars. A double tap toggles play/pause, or resets remote
 * playback. A scroll changes volume on the right half, changes brightness on the left half, or
 * seeks on a horizontal drag. Double taps and scrolls are ignored while the video is locked or
 * gestures are disabled. A scroll keeps the first kind it matches in owner.gestureType until the
 * finger lifts.
 */
package renterix.me.vms.player;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.ScreenUtils;
import renterix.me.vms.lib.util.VmsLogger;

final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PlayerController owner;

    PlayerGestureListener(final PlayerController playerController) {
        owner = playerController;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        VmsLogger.info(owner.tag, "onSingleTapConfirmed");

        if (owner.controlsVisible) {
            owner.show();
            owner.hideControls();
            if (owner.isLandscape()) {
                owner.setFullscreen(false);
            }
        } else {
            // When showing in landscape, the bars return first. A locked video then gets only the
            // unlock button, not the controls.
            owner.hide();
            if (owner.isLandscape()) {
                owner.setFullscreen(true);
                if (PlayerController.isVideoLocked()) {
                    owner.unlockButton.setVisibility(View.VISIBLE);
                } else {
                    owner.show();
                    owner.showControls();
                }
            } else {
                owner.show();
                owner.showControls();
            }
        }

        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        boolean locked = PlayerController.isVideoLocked();
        if (!locked && owner.gestureEnabled) {
            // While remote playback reports playing, a double tap resets it instead of pausing or
            // starting the local video.
            if (!owner.playbackControl.isAirPlaying()) {
                if (!locked && owner.videoView != null
                        && owner.videoView.isPlaying()) {
                    owner.videoView.pause();
                } else if (!locked && owner.videoView != null) {
                    owner.videoView.start();
                }
            } else {
                owner.playbackControl.reset();
            }
        }
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
        boolean locked = PlayerController.isVideoLocked();
        boolean airPlaying = owner.playbackControl.isAirPlaying();

        if (!locked && owner.gestureEnabled) {
            // Scrolls are ignored while the video view reports play state 1.
            if (owner.videoView == null
                    || owner.videoView
                            .getPlayState() != 1) {
                // e1 is the down event and e2 the current one, so the offsets are cumulative from
                // the start of the gesture. y is positive for an upward swipe and x is positive
                // for a rightward one.
                float y1 = e1.getRawY();
                float x1 = e1.getRawX();
                float y2 = e2.getRawY();
                float x2 = e2.getRawX();
                float y = y1 - y2;
                float x = x2 - x1;

                // A vertical swipe needs |y| greater than twice |x|, and a horizontal one needs
                // |x| greater than twice |y|.
                float coefy = Math.abs(y / x);
                float coefx = Math.abs(x / y);
                DisplayMetrics dm = new DisplayMetrics();
                float xdpi = dm.xdpi;
                float cm = x / xdpi * 2.54F;
                int screenWidth = ScreenUtils.getScreenWidth(owner.activity);
                int screenHeight = ScreenUtils
                        .getScreenHeight(owner.activity);
                int height = (int) owner.activity.getResources().getDimension(
                        R.dimen.video_seekbar);
                // For example, on a 1080 x 1920 screen, a swipe starting at x 800 that moves up
                // 384 px calls adjustVolume(0.2). Volume and brightness are skipped while remote
                // playback is playing.
                if (x1 > screenWidth / 2 && coefy > 2 && coefx < 0.5
                        && !airPlaying) {

                    // The kind is claimed on the first matching event, so a swipe that starts as
                    // volume cannot switch to brightness or seek before ACTION_UP resets it.
                    if (owner.gestureType == -1
                            || owner.gestureType == 0) {
                        owner.gestureType = 0;

                        MobclickAgent.onEvent(owner.activity, "player_gestures",
                                "gestures_voice");
                        owner.adjustVolume(y / screenHeight);
                    }
                } else if (x1 < screenWidth / 2 && coefy > 2 && coefx < 0.5
                        && !airPlaying) {

                    if (owner.gestureType == -1
                            || owner.gestureType == 1) {
                        MobclickAgent.onEvent(owner.activity, "player_gestures",
                                "gestures_brightnes");
                        owner.gestureType = 1;
                        owner.adjustBrightness(y / screenHeight);
                    }
                } else if (x1 < screenWidth && y1 < screenHeight - height
                        || x1 > screenWidth && y1 < screenHeight - height) {
                    VmsLogger.info("test", "x" + x + "coefy" + coefy + "coefx"
                            + coefx + "ab" + Math.abs(cm));
                    if (Math.abs(cm) > 1 && coefy < 0.5 && coefx > 2
                            && (owner.gestureType == -1
                                    || owner.gestureType == 2)) {
                        owner.gestureType = 2;
                        owner.adjustSeek(x / screenWidth * 2.0F);
                    }
                }
            }

            // SimpleOnGestureListener.onScroll returns false, so both paths report the scroll as
            // unhandled. PlayerController.onTouch discards that result.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        return false;
    }
}
