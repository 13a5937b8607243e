/*
 * Coordinates the player's on-screen controls and its touch gestures. Touches enter through
 * onTouch, which feeds a GestureDetector whose PlayerGestureListener calls adjustVolume,
 * adjustBrightness or adjustSeek. Each of those shows a panel and posts a delayed message that
 * ControllerHandler uses to hide it again. show cancels, and hide re-posts, the 5 s auto-hide of
 * the controls (message 4). Start values are captured on the first adjust step of a gesture and
 * reset on ACTION_UP, where a pending seek is applied. bindViews must run before any gesture or
 * visibility callback touches the views.
 */
package renterix.me.vms.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnSystemUiVisibilityChangeListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.selvevel.lib.view.VideoView;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.listener.LoadingView;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.view.OsdControlView;

@SuppressLint({"InlinedApi", "HandlerLeak"})
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class PlayerController implements OnSystemUiVisibilityChangeListener,
        LoadingView, ResultCallback {

    // This is the stream volume at the first volume step of the current gesture. -1 means it has
    // not been captured yet, and ACTION_UP resets it to -1.
    int startVolume = -1;
    // This is the window brightness at the first brightness step of the gesture. A negative value
    // means it has not been captured, and ACTION_UP resets it to -1.
    float startBrightness = -1f;
    // The raw seek targets of the current and previous step are compared to choose between the
    // forward and retreat icons.
    long seekPosition = 0;
    boolean seeking = false;
    // Read from preferences once in the constructor, so a later change to the setting is not seen
    // by this instance.
    boolean gestureEnabled = false;
    long lastSeekPosition = 0;
    // This is the seek target in ms that is shown and applied on ACTION_UP. It is -1 while no seek
    // step has run in this gesture.
    long gestureSeekTime = -1;
    // Holds the gesture kind claimed by the current swipe: 0 for volume, 1 for brightness, 2 for
    // seek, and -1 for none yet. It is set by PlayerGestureListener and reset on ACTION_UP.
    int gestureType = -1;
    // Holds the last brightness applied to the window. The constructor seeds it from the stored
    // "brightness" preference.
    float brightness = -1f;
    int maxVolume;
    // Set by showControls and hideControls, and read by a single tap to decide whether to hide or
    // show.
    boolean controlsVisible = true;
    VideoView videoView;
    TextView percentText;
    TextView gestureTime;
    AudioManager audioManager;
    View levelPanel;
    AirPlayController playbackControl;
    View seekPanel;
    ImageView volumeIcon;
    ImageView gestureIcon;
    private View controlsPanel;
    private SeekBar seekBar;
    private OsdControlView controlsListener;
    // The previous system UI flags are XORed with the new ones to find which flags changed.
    private int lastSystemUiVisibility;
    // The handler is bound to the Looper of the constructing thread, and its messages change view
    // visibility, so the controller has to be built on the UI thread.
    public Handler handler = new ControllerHandler(this);
    final String tag = "GestureController";
    private final OnClickListener lockClickListener = new ControllerClickListener(
            this);
    Activity activity;
    public ImageButton unlockButton;
    private GestureDetector gestureDetector;

    // coef is the vertical swipe as a fraction of the screen height. The volume moves coef *
    // maxVolume steps from the volume at gesture start and is clamped to 0..maxVolume. For
    // example, max 15, start 5 and coef 0.3 give (int) 4.5 + 5 = 9, which is 60 % and picks the
    // second-highest icon.
    final void adjustVolume(final float coef) {

        if (seekPanel.getVisibility() == View.VISIBLE) {
            seekPanel.setVisibility(View.GONE);
        }

        if (levelPanel.getVisibility() == View.VISIBLE) {
            // Cancelling the pending hide keeps the panel up while the swipe goes on. The message
            // posted at the end restarts the 1 s timer.
            handler.removeMessages(1);
        } else {
            levelPanel.setVisibility(View.VISIBLE);
        }

        if (startVolume == -1) {
            if (startVolume < 0) {
                startVolume = 0;
            }

            // The start volume is captured only once per gesture, so every step measures from the
            // same base and does not compound.
            startVolume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            VmsLogger.info(tag, "mVolume" + startVolume);
        }

        final int index = (int) (coef * maxVolume) + startVolume;

        int i;
        if (index > maxVolume) {
            i = maxVolume;
        } else if (index < 0) {
            i = 0;
        } else {
            i = index;
        }

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
        final int vol = i * 100 / maxVolume;
        percentText.setText(vol + "%");
        if (vol == 0) {
            volumeIcon.setImageResource(R.drawable.float_volume_0);
        } else if (vol < 50) {
            volumeIcon.setImageResource(R.drawable.float_volume_1);
        } else if (50 <= vol && vol < 100) {
            volumeIcon.setImageResource(R.drawable.float_volume_2);
        } else {
            volumeIcon.setImageResource(R.drawable.float_volume_3);
        }

        handler.sendEmptyMessageDelayed(1, 1000L);
    }

    // coef is added directly to the brightness captured at gesture start, and the result is
    // clamped to 0.01..1.0. For example, a start of 0.5 with coef 0.2 gives 0.7, which shows 70 %
    // and the middle icon.
    final void adjustBrightness(final float coef) {

        if (levelPanel.getVisibility() == View.VISIBLE) {
            handler.removeMessages(2);
        } else {
            levelPanel.setVisibility(View.VISIBLE);
        }

        levelPanel.setVisibility(View.VISIBLE);

        if (startBrightness < 0) {
            startBrightness = activity.getWindow().getAttributes().screenBrightness;
            // A window brightness at or below 0 is replaced by 0.5. This includes -1, the
            // platform's "use the system default" value.
            if (startBrightness <= 0.00f) {
                startBrightness = 0.50f;
            }

            if (startBrightness < 0.01f) {
                startBrightness = 0.01f;
            }
        }

        WindowManager.LayoutParams attributes = activity.getWindow()
                .getAttributes();
        attributes.screenBrightness = startBrightness + coef;
        if (attributes.screenBrightness > 1.0f) {
            attributes.screenBrightness = 1.0f;
        } else if (attributes.screenBrightness < 0.01f) {
            attributes.screenBrightness = 0.01f;
        }

        activity.getWindow().setAttributes(attributes);
        brightness = attributes.screenBrightness;
        int vol = (int) Math.floor(brightness * 100);
        percentText.setText(vol + "%");
        if (vol < 50) {
            volumeIcon.setImageResource(R.drawable.float_brightness_1);
        } else if (vol < 100) {
            volumeIcon.setImageResource(R.drawable.float_brightness_2);
        } else {
            volumeIcon.setImageResource(R.drawable.float_brightness_3);
        }

        // Cancels the controls auto-hide while the level panel is in use.
        show();
        handler.sendEmptyMessageDelayed(2, 1000L);
    }

    // coef is twice the horizontal swipe as a fraction of the screen width. The raw target is
    // duration * coef added to the current gestureSeekTime. The shown target itself moves only in
    // 1500 ms steps per scroll event: forward when the raw target grew since the previous event,
    // back otherwise. It is then clamped to 0..duration, and ACTION_UP seeks to it.
    final void adjustSeek(final float coef) {
        final boolean airPlaying = playbackControl.isAirPlaying();
        final long duration;
        if (airPlaying) {
            duration = playbackControl.getDuration();
        } else {
            duration = videoView.getDuration();
        }

        // A zero duration returns before any panel or state changes.
        if (duration == 0) {
            return;
        }

        // A zero step does not set seeking, so ACTION_UP seeks only after a nonzero step.
        if (coef != 0.0F) {
            seeking = true;
        }

        if (levelPanel.getVisibility() == View.VISIBLE) {
            levelPanel.setVisibility(View.GONE);
        }

        if (seekPanel.getVisibility() == View.VISIBLE) {
            handler.removeMessages(3);
        } else {
            seekPanel.setVisibility(View.VISIBLE);
        }

        // The position is taken from the remote playback control while it reports playing, and
        // from the local video view otherwise.
        if (gestureSeekTime == -1) {
            gestureSeekTime = airPlaying ? playbackControl.getPosition()
                    : videoView.getCurrentPosition();
        }

        seekPosition = (long) (duration * coef) + gestureSeekTime;
        if (seekPosition > lastSeekPosition) {
            gestureSeekTime = gestureSeekTime + 1500;
        } else {
            gestureSeekTime = gestureSeekTime - 1500;
        }

        VmsLogger.info("test", "gestureTime" + gestureSeekTime);
        // Logs an analytics event and switches the icon for each step, depending on whether the
        // raw target moved back or forward.
        if (lastSeekPosition > seekPosition) {
            MobclickAgent.onEvent(activity, "player_gestures",
                    "gestures_retreat");
            gestureIcon.setImageResource(R.drawable.float_retreat);
        } else {
            MobclickAgent.onEvent(activity, "player_gestures", "gestures_seek");
            gestureIcon.setImageResource(R.drawable.float_forward_b);
        }
        lastSeekPosition = seekPosition;

        if (gestureSeekTime > duration) {
            gestureSeekTime = duration;
        } else if (gestureSeekTime < 0) {
            gestureSeekTime = 0;
        }

        gestureTime.setText(StringUtils.formatDuration(gestureSeekTime));

        show();
        handler.sendEmptyMessageDelayed(3, 1000L);
    }

    public PlayerController(Activity activity) {
        this.activity = activity;
        // Registers for app-wide key/value results (see onResult). unregisterEvents must undo this
        // when the player is done.
        VMSApp.getInstance().addListener(this);

        audioManager = (AudioManager) activity
                .getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        brightness = PreferencesStore.getFloat("brightness");
        // A stored brightness other than -1 is applied to the window at once, with values at or
        // below 0 replaced by 0.5.
        if (brightness != -1) {
            WindowManager.LayoutParams lp = this.activity.getWindow()
                    .getAttributes();

            if (brightness <= 0.00f) {
                brightness = 0.50f;
            }

            if (brightness < 0.01f) {
                brightness = 0.01f;
            }

            lp.screenBrightness = brightness;
            this.activity.getWindow().setAttributes(lp);
        }

        gestureDetector = new GestureDetector(this.activity,
                new PlayerGestureListener(this));

        // The decor view reports system bar changes to onSystemUiVisibilityChange.
        this.activity.getWindow().getDecorView()
                .setOnSystemUiVisibilityChangeListener(this);

        gestureEnabled = PreferencesStore.getBoolean(
                "gestrue_control", true);
    }

    // Wires the views found under root and the two collaborators. Gesture, handler and visibility
    // callbacks dereference these fields, so this must run before them.
    public final void bindViews(View root,
            OsdControlView listener, AirPlayController playbackControl) {
        controlsListener = listener;
        this.playbackControl = playbackControl;

        unlockButton = (ImageButton) root.findViewById(R.id.video_ubnlock_btn);
        unlockButton.setOnClickListener(lockClickListener);

        seekPanel = root.findViewById(R.id.video_finger_seek);
        gestureIcon = (ImageView) seekPanel.findViewById(R.id.video_finger_icon);
        gestureTime = (TextView) seekPanel.findViewById(R.id.video_finger_progress);

        levelPanel = root.findViewById(R.id.level_panel);
        volumeIcon = (ImageView) root.findViewById(R.id.volume_icon);
        percentText = (TextView) root.findViewById(R.id.player_percent);
        seekBar = (SeekBar) root.findViewById(R.id.progress);

        levelPanel.setVisibility(View.GONE);
        seekPanel.setVisibility(View.GONE);
        videoView = (VideoView) root.findViewById(R.id.media_view);
        controlsPanel = root.findViewById(R.id.controller);

        // A minimum width equal to the widest label, "100%", stops the panel from resizing as the
        // percentage changes.
        float len = percentText.getPaint().measureText("100%");

        percentText.setMinWidth((int) len);

        // The seek bar works in per-mille, 0..1000, independent of the video duration.
        seekBar.setMax(1000);

        // Calling show and then hide arms a fresh 5 s auto-hide of the controls.
        show();
        hide();
    }

    // Always returns true so the view keeps receiving the rest of the gesture. The detector's own
    // result is ignored.
    public final boolean onTouch(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        // When the finger lifts, any pending seek is applied and all per-gesture state is reset,
        // so the next gesture captures fresh start values.
        case MotionEvent.ACTION_UP:
            if (seeking) {
                show();
                hide();
                if (videoView != null && gestureSeekTime != -1) {
                    if (!playbackControl.isAirPlaying()) {
                        final long duration = videoView.getDuration();
                        if (gestureSeekTime < 0) {
                            gestureSeekTime = 0;
                        }

                        // A target at or past the end is pulled back 30 s. For example, duration
                        // 600000 and target 600000 seek to 570000.
                        if (gestureSeekTime >= duration) {
                            gestureSeekTime = gestureSeekTime - 30000;
                        }

                        videoView.seekTo(gestureSeekTime);
                    } else {
                        playbackControl.seekTo(gestureSeekTime);
                    }
                }
            }

            startVolume = -1;
            startBrightness = -1;
            seekPosition = 0;
            lastSeekPosition = 0;
            gestureSeekTime = -1;
            seeking = false;
            gestureType = -1;
            break;
        }

        return true;
    }

    @Override
    public final void show() {
        handler.removeMessages(4);
    }

    // The lock state lives in preferences under "videolock", so it is shared by every caller
    // instead of being held per instance.
    public static boolean isVideoLocked() {
        return PreferencesStore.getBoolean("videolock", false);
    }

    public static void setVideoLocked(boolean locked) {
        PreferencesStore.putBoolean("videolock", locked);
    }

    @Override
    public final void hide() {
        handler.sendEmptyMessageDelayed(4, 5000L);
    }

    // false hides the system bars, true shows them again
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void setFullscreen(boolean systemUiVisible) {
        if (this != null && !activity.isFinishing()) {
            int systemUiVisibility;
            // Without the LOW_PROFILE, HIDE_NAVIGATION and FULLSCREEN flags the bars reappear. The
            // LAYOUT flags are set in both cases, so content stays laid out under the bars and
            // does not shift.
            if (!systemUiVisible) {
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            } else {
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }

            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(systemUiVisibility);
        }
    }

    // Any orientation other than landscape, including undefined, counts as not landscape.
    public final boolean isLandscape() {
        switch (activity.getResources().getConfiguration().orientation) {
        case Configuration.ORIENTATION_LANDSCAPE:
            return true;
        case Configuration.ORIENTATION_PORTRAIT:
            return false;
        default:
            return false;
        }
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        final int xor = lastSystemUiVisibility ^ visibility;
        lastSystemUiVisibility = visibility;
        boolean islock = PreferencesStore.getBoolean(
                "videolock", false);

        // Acts only when the hide-navigation flag has just been cleared, meaning the navigation
        // bar came back. When unlocked, it shows the controls and arms the auto-hide. When locked,
        // it shows only the unlock button and restarts its 3 s hide timer (message 8).
        if ((xor & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0
                && (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            if (!activity.isFinishing() && !islock) {
                show();
                showControls();
                hide();
            }

            if (islock) {
                if (unlockButton != null) {
                    unlockButton.setVisibility(View.VISIBLE);
                }
                if (handler != null) {
                    handler.removeMessages(8);
                    handler.sendEmptyMessageDelayed(8, 3000L);
                }
            }
        }
    }

    @Override
    public final void onResult(KeyValue keyvalue) {
        // A result with this key forces the controls visible again and restarts the auto-hide.
        if ("reset_Videoplayer_ControllerView".equals(keyvalue.getKey())) {
            showControls();
            show();
            hide();
        }
    }

    // Undoes the registration made in the constructor.
    public final void unregisterEvents() {
        VMSApp.getInstance().removeListener(this);
    }

    // Shows both the local panel and the listener's controls, and records the state that a single
    // tap reads.
    public final void showControls() {
        if (controlsPanel != null) {
            controlsPanel.setVisibility(View.VISIBLE);
        }

        if (controlsListener != null) {
            controlsListener.showControls();
        }

        controlsVisible = true;
    }

    public final void hideControls() {
        if (controlsPanel != null) {
            controlsPanel.setVisibility(View.GONE);
        }

        if (controlsListener != null) {
            controlsListener.hideControls();
        }

        controlsVisible = false;
    }

}
