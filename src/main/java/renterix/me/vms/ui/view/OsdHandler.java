/*
 * Runs the timed refresh of OsdControlView on the thread that created it, holding the view weakly
 * so pending messages do nothing once it is collected.
 */
package renterix.me.vms.ui.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class OsdHandler extends Handler {
    public static final int MSG_FADE_OUT = 2;
    static final int MSG_REMOTE_UPDATE_PLAYER_INFO = 3;
    // 上下文
    private final WeakReference<OsdControlView> contextRef;

    public OsdHandler(OsdControlView context) {
        contextRef = new WeakReference<OsdControlView>(context);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        OsdControlView context = contextRef.get();
        if (context != null) {
            switch (msg.what) {
                case MSG_FADE_OUT:
                    long pos = context.updateProgress();
                    // The loop ends when the controls are hidden or a drag starts; showControls,
                    // play or the end of a drag restart it.
                    if (!context.seeking && context.controlsVisible) {
                        // The delay aligns the next tick to the next whole second of position,
                        // e.g. position 12340 waits 660.
                        sendMessageDelayed(obtainMessage(MSG_FADE_OUT),
                                1000L - (pos % 1000));
                        context.updatePlayIcon();
                    }
                    break;

                case MSG_REMOTE_UPDATE_PLAYER_INFO:
                    context.scheduleStatusCheck();
                    break;
            }
        } // end if
    }
}
