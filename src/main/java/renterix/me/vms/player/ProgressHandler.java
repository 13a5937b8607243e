/*
 * Polls the video view's buffering percentage once a second for a VideoPlayController, updates its
 * loading text, and starts playback once buffering reaches 100. The controller is held through a
 * weak reference, so once it is collected the next message does nothing and polling stops.
 */
package renterix.me.vms.player;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import renterix.me.vms.R;

final class ProgressHandler extends Handler {
    WeakReference<VideoPlayController> playerRef = null;

    public ProgressHandler(VideoPlayController player) {
        this.playerRef = new WeakReference<>(player);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        VideoPlayController player = this.playerRef.get();
        switch (message.what) {
            case 5:
                if (player != null) {
                    int percentage = player.videoView.getPercentage();
                    if (percentage >= 100) {
                        this.removeMessages(5);
                        player.hideLoading();
                    }

                    // Only this case ends polling: at 100, with playback neither running nor
                    // paused, it starts the video and skips the resend. At 100 in any other state,
                    // the text shows "100%" and polling continues.
                    if (percentage >= 100 && !player.videoView.isPlaying() && !player.paused) {
                        player.videoView.start();
                        break;
                    }

                    // A negative percentage shows the load-fail error, and polling still
                    // continues.
                    if (percentage < 0) {
                        player.showError(R.string.load_fail);
                    } else {
                        player.loadingText.setText(percentage + "%");
                    }

                    // Keep polling the buffering progress
                    this.sendEmptyMessageDelayed(5, 1000L);
                }
                break;
            default:
                break;
        }
    }
}
