/*
 * Shows what the playing device reports, as four lines of text. The values are re-read from
 * PlayerClient on each resumeView rather than kept up to date. The text view is built in code, so
 * bindViews must run before resumeView.
 */
package renterix.me.vms.player;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

/**
 * Presenter of the play-to settings' info tab: shows what the device plays (title, file, quality,
 * device), read again each time the tab is shown.
 */
public final class InfoHelper extends ActionBarController {
    private TextView infoText;

    public InfoHelper(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    public final void init() {
    }

    public final void bindViews(View view) {
        // The view is created in code and added to the container, which must be a LinearLayout.
        infoText = new TextView(activity);
        ((LinearLayout) view).addView(infoText);
    }

    @Override
    public final void resumeView() {
        PlayerControl player = PlayerClient.getInstance();
        // Title, file, quality and device name each go on their own line, in that order.
        infoText.setText(player.getTitle() + "\n" + player.getFile() + "\n" + player.getQuality() + "\n"
                + player.getDeviceName());
    }

    public final void release() {
    }

    @Override
    public final void onError(Exception e, String method) {
    }
}
