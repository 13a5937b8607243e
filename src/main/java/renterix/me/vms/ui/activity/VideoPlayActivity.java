/*
 * Full-screen host for the video player fragment. onCreate keeps the screen on, hides the status
 * bar and lays content out behind the navigation bar. It then hands the intent extras to the
 * fragment and turns on autoplay. Unhandled touches, every activity result and back presses are
 * all passed to that fragment.
 */
package renterix.me.vms.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import renterix.me.vms.R;
import renterix.me.vms.ui.fragment.VideoPlayFragment;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VideoPlayActivity extends FragmentManagerActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Full screen is set before the content view, and the system UI flags are applied after
		// it.
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_videoplay);

		getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		Bundle data = getIntent().getExtras();
		// Without extras the fragment is left unconfigured and autoplay stays off.
		if (null != data) {
			String path = data.getString("video.selvevel.play.file");
			String name = data.getString("video.play.name");
			int type = data.getInt("video.play.type");
			// The extras named idTvShow, season and episode become the start position, subtitle
			// index and audio index, and each is -1 when absent.
			int anchor = data.getInt("idTvShow", -1);
			int subtitle = data.getInt("season", -1);
			int audio = data.getInt("episode", -1);
			VideoPlayFragment fragment = (VideoPlayFragment) getSupportFragmentManager()
					.findFragmentById(R.id.play_fragment);

			// The data is set first, and autoplay is turned on only after all the other settings.
			fragment.setData(path, name, type);
			fragment.setStartPosition(anchor);
			fragment.setSubtitleIndex(subtitle);
			fragment.setAudioIndex(audio);
			fragment.setAutoPlay(true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs only for touches no child view consumed. It reveals the player controls and reports
		// the event as handled.
		if (null != getSupportFragmentManager().findFragmentById(
				R.id.play_fragment)) {
			VideoPlayFragment.showControlView();
		}

		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the fragment, whatever the request or result code.
		VideoPlayFragment fragment = (VideoPlayFragment) getSupportFragmentManager()
				.findFragmentById(R.id.play_fragment);
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back does not close the activity by default; the fragment
		// decides what happens.
		VideoPlayFragment fragment = (VideoPlayFragment) getSupportFragmentManager()
				.findFragmentById(R.id.play_fragment);
		if (fragment != null) {
			fragment.handleBackPress();
		}
	}

}
