package renterix.me.vms.player;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

/**
 * The information tab of the play-to settings dialog (InfoFragment): what the box was sent to play
 * (title, file, quality) and the box's name, as the shared PlayerClient last recorded them.
 */
public final class InfoHelper extends ActionBarController {
	PlayerControl player;
	private TextView infoView;

	public InfoHelper(FragmentActivity activity, Handler handler) {
		super(activity, handler);
	}

	public void init() {
		player = PlayerClient.getInstance();
	}

	public void bindViews(View root) {
		infoView = new TextView(activity);
		((ViewGroup) root).addView(infoView);
	}

	@Override
	public void resumeView() {
		StringBuilder text = new StringBuilder();
		appendLine(text, player.getTitle());
		appendLine(text, player.getFile());
		appendLine(text, player.getQuality());
		appendLine(text, player.getDeviceName());
		infoView.setText(text.toString());
	}

	private static void appendLine(StringBuilder text, String value) {
		if (value != null) {
			text.append(value).append('\n');
		}
	}

	public void release() {
		infoView = null;
	}

	@Override
	public void onError(Exception e, String method) {
	}
}
