/*
 * Drives the on-screen playback controls: play, previous and next buttons, a progress bar scaled
 * to 0–1000, and time labels. In local mode it reads an ICorePlayerControl, and OsdHandler repeats
 * MSG_FADE_OUT once a second while the controls are visible and no drag is active. enableRemote
 * switches to the shared PlayerClient. It then takes that client's state and progress callbacks,
 * polls every second, and finishes the activity when the remote state becomes 3, 4 or -1 or the
 * playback belongs to another host or file. OsdHandler and OsdSeekListener use its package-private
 * fields directly.
 */
package renterix.me.vms.ui.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.selvevel.lib.playback.MediaState;
import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;
import org.selvevel.lib.playback.PlayerProgressListener;
import org.selvevel.lib.playback.PlayerStateListener;
import org.selvevel.lib.playback.SeekStatusRequest;
import org.selvevel.player.controller.ICorePlayerControl;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.listener.LoadingView;
import renterix.me.vms.listener.PlayerView;
import renterix.me.vms.listener.SeekListener;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.prefs.KeyValue;

public final class OsdControlView implements View.OnClickListener,
        PlayerStateListener, PlayerProgressListener, PlayerView {
    // 当前状态
    boolean locked = false;
    // 不可见
    private boolean disabled = false;
    // controller
    ICorePlayerControl player;
    // 拖动回调
    SeekListener seekCallback;
    // 加载显示
    LoadingView osdListener;
    // 是否播放远程
    boolean remote = false;

    ProgressBar progressBar;
    private LinearLayout controlLayout;

    // button
    private ImageButton playButton;
    private ImageButton prevButton;
    private ImageButton nextButton;

    TextView remainingTime;
    TextView currentTime;
    /**
     * Last known total duration from the local player or the remote status; OsdSeekListener
     * multiplies it by bar progress to get a seek position.
     */
    long duration;

    // seek 状态
    boolean seeking;
    // 控制控件是否可见
    boolean controlsVisible;

    private TextView titleView;

    /**
     * Set only by enableRemote, to the shared PlayerClient; it stays null until then, which the
     * remote branches check before use.
     */
    PlayerControl playerService;

    // 运行在UI线程的handler
    final OsdHandler handler = new OsdHandler(this);

    private PlayStartListener playStartListener;

    private Activity activity;
    // 构造
    public OsdControlView(Activity activity, PlayStartListener playStartListener) {
        this.activity = activity;
        this.playStartListener = playStartListener;
    }

    /**
     * 初始化view
     */
    public final void bindViews(View container) {
        controlLayout = (LinearLayout) container
                .findViewById(R.id.osd_controls);
        playButton = (ImageButton) container.findViewById(R.id.btn_play);
        prevButton = (ImageButton) container.findViewById(R.id.btn_prev);
        prevButton.setOnClickListener(this);
        nextButton = (ImageButton) container.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        progressBar = (ProgressBar) container
                .findViewById(R.id.progress_playing);
        // The bar may be a plain ProgressBar; only a SeekBar accepts drags and gets the listener.
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                ((SeekBar) progressBar).setOnSeekBarChangeListener(seekBarListener);
            }
            // A max of 1000 means each bar step is one thousandth of the duration, whatever the
            // media length.
            progressBar.setMax(1000);
        }
        remainingTime = (TextView) container
                .findViewById(R.id.player_osd_remaining_time);
        currentTime = (TextView) container
                .findViewById(R.id.player_osd_current_time);
        playButton.setOnClickListener(this);
    }

    /**
     * 跟新播放图标按钮
     */
    public final void updatePlayIcon() {
        // Does nothing until both bindViews and setPlayer have run.
        if (controlLayout == null || playButton == null || player == null)
            return;
        if (player.isPlaying()) {
            playButton.setImageResource(R.drawable.selector_btn_pause);
        } else {
            playButton.setImageResource(R.drawable.selector_btn_play);
        }
    }

    /**
     * 隐藏 显示 操作控制按钮
     */
    public final void showControls() {
        if (disabled)
            return;
        // Only the first call after hiding changes visibility and moves focus to the play button.
        if (!controlsVisible) {
            if (controlLayout != null) {
                if (playButton != null) {
                    playButton.requestFocus();
                }
                controlLayout.setVisibility(View.VISIBLE);
                controlsVisible = true;
            }
        }
        // Starts the refresh loop immediately; each MSG_FADE_OUT then reschedules itself while the
        // controls stay visible and no drag is in progress.
        if (!locked) {
            handler.sendEmptyMessage(OsdHandler.MSG_FADE_OUT);
            updatePlayIcon();
        }
    }

    public final void hideControls() {
        if (controlLayout != null && controlsVisible) {
            controlLayout.setVisibility(View.GONE);
            controlsVisible = false;
        }
    }

    /**
     * Unlike showControls, this ignores disabled and locked and does not start the refresh loop.
     */
    public final void showControlsNow() {
        if (controlLayout != null) {
            if (playButton != null) {
                playButton.requestFocus();
            }
            controlLayout.setVisibility(View.VISIBLE);
            controlsVisible = true;
        }
    }

    /**
     * Unlike hideControls, this applies even when controlsVisible is already false.
     */
    public final void hideControlsNow() {
        if (controlLayout != null) {
            controlLayout.setVisibility(View.GONE);
            controlsVisible = false;
        }
    }

    /**
     * 刷新播放进度
     */
    public final long updateProgress() {
        long progress = 0;
        long duration = 0;
        // seeking is true during a user drag, so the bar stays where the user holds it; in that
        // case nothing changes and 0 is returned.
        if (player != null && !seeking) {
            progress = player.getCurrentPosition();
            duration = player.getDuration();
            if (progressBar != null && duration > 0) {
                // Scaled to the bar's 0–1000 range with long arithmetic, e.g. position 45000 of
                // 90000 gives 500.
                long progressPos = (long) 1000 * progress / duration;
                progressBar.setProgress((int) progressPos);
            }
            this.duration = duration;
            if (remainingTime != null) {
                remainingTime.setText("-"
                        + StringUtils.formatDuration(duration - progress));
            }
            if (currentTime != null) {
                currentTime.setText(StringUtils.formatDuration(progress));
            }
        }
        // OsdHandler uses the returned position to align the next refresh to a whole second.
        return progress;
    }

    /**
     * Instance field initialisers run during construction, so this listener exists before
     * bindViews registers it.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new OsdSeekListener(this);

    // 禁用 操作按钮
    public final void setDisabled(boolean disabled) {
        // Marking the controls visible while disabled leaves hideControls able to hide them, even
        // though showControls now returns early.
        this.disabled = disabled;
        if (disabled) {
            controlsVisible = true;
        }
    }

    // 隐藏播放时间
    public final void setTimeVisible(boolean visible) {
        // The previous button is hidden whichever value is passed; only the two time labels follow
        // the argument.
        if (!visible) {
            prevButton.setVisibility(View.GONE);
            remainingTime.setVisibility(View.GONE);
            currentTime.setVisibility(View.GONE);
        } else {
            prevButton.setVisibility(View.GONE);
            remainingTime.setVisibility(View.VISIBLE);
            currentTime.setVisibility(View.VISIBLE);
        }
    }

    public final void setTimePadding() {
        // Right padding comes from a dimension resource, truncated to whole pixels by the int
        // cast.
        remainingTime.setPadding(0, 0, (int) activity.getResources()
                .getDimension(R.dimen.padding_osd_remaining), 0);
    }

    // 显示下一集
    public final void showNextButton() {
        nextButton.setVisibility(View.VISIBLE);
    }

    public final void setButtonClickListener(View.OnClickListener listener) {
        if (nextButton != null) {
            nextButton.setOnClickListener(listener);
        }
    }

    public final void setNextIcon(int icon) {
        if (nextButton != null) {
            nextButton.setImageResource(icon);
        }
    }

    public static void noop() {
        // do nothing
    }

    public final void setNextTag(String tag) {
        if (nextButton != null) {
            nextButton.setTag(tag);
        }
    }

    public final void setSeekThumb(Drawable thumb) {
        if (progressBar instanceof SeekBar) {
            ((SeekBar) progressBar).setThumb(thumb);
        }
    }

    @Override
    public final void onClick(View v) {
        // In local mode every click briefly shows and then hides the loading view before the
        // button is handled.
        if (osdListener != null && !remote) {
            osdListener.show();
            osdListener.hide();
        }
        // Only the play button has a case; other views using this listener, such as the previous
        // button, only get the loading-view step above.
        switch (v.getId()) {
            case R.id.btn_play:
                // Locked or remote clicks never touch the local player: remote toggles the
                // server's state, while locked asks the seek callback to reset.
                if (locked || remote) {
                    if (remote) {
                        // Any remote state other than 1 sends pause.
                        if (playerService != null) {
                            // 1: 暂停中
                            if (playerService.getState() == 1) {
                                playerService.control("play", null);
                            } else {
                                playerService.control("pause", null);
                            }
                        }
                    } else {
                        if (seekCallback != null) {
                            seekCallback.reset();
                        }
                    }
                } else {
                    // Local toggle; starting playback also records an analytics event and notifies
                    // playStartListener.
                    if (player != null && player.isPlaying()) {
                        player.pause();
                        trackEvent("pause");
                    } else if (player != null) {
                        player.start();
                        trackEvent("play");
                        if (playStartListener != null) {
                            playStartListener.onPlayStarted();
                        }
                    }
                    updatePlayIcon();
                }
                break;
        }
    }

    public final void trackEvent(String action) {
        // Sends a Umeng analytics event under one fixed id, with the action as its label.
        MobclickAgent.onEvent(activity, "player_click_event", action);
    }

    // /////////////////////////////////////remote video
    // remote 处理
    public final void enableRemote() {
        // Sets remote mode, which changes how onClick and OsdSeekListener behave, attaches this
        // view to the shared client, sets the play icon from its current state and starts
        // one-second polling.
        remote = true;
        playerService = PlayerClient.getInstance();
        playerService.setProgressListener(this);
        playerService.setStateListener(this);
        refreshStatus(null);
        scheduleStatusCheck();
        String tip = activity.getResources()
                .getString(R.string.tip_enable_remote);
        String url = playerService.getDeviceName();
        // A blank device name falls back to "Stream Hub", which then replaces every "|" in the tip
        // string.
        url = TextUtils.isEmpty(url) ? "Stream Hub" : url;
        String msg = tip.replace("|", url);
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(msg);
        }
    }

    public final void disableRemote() {
        remote = false;
        // Stops polling and detaches both listeners; playerService itself is kept.
        handler.removeMessages(OsdHandler.MSG_REMOTE_UPDATE_PLAYER_INFO);
        if (playerService != null) {
            playerService.setProgressListener(null);
            playerService.setStateListener(null);
        }
    }

    public final void hideTitle() {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    // remote 刷新服务器状态
    final void scheduleStatusCheck() {
        // While the user drags, polling stops without rescheduling; OsdSeekListener restarts it
        // when the drag ends.
        if (seeking) {
            return;
        }
        if (playerService != null) {
            // 0: 播放中
            if (playerService.getState() == 0) {
                playerService.requestSeekStatus();
            }
            // The one-second reschedule happens in every state, so polling continues while the
            // remote player is paused.
            handler.sendEmptyMessageDelayed(OsdHandler.MSG_REMOTE_UPDATE_PLAYER_INFO, 1000);
        }
    }

    // remote 刷新服务器状态
    private void refreshStatus(MediaState state) {
        if (playerService != null) {
            boolean shouldStop = false;
            // The playback counts as foreign when the reported host differs from the current
            // server's username, or the reported file neither equals nor starts with the client's
            // file.
            NetworkShare server = ServerManager.getInstance().getServer();
            String serverStr = server == null ? null
                    : server.getUsername();
            if (state != null && state.detail != null) {
                String user = state.detail.host;
                String file = state.detail.file;
                // An empty server name skips the host check and leaves only the file check.
                if (!TextUtils.isEmpty(serverStr) && !serverStr.equals(user)) {
                    shouldStop = true;
                } else if (!TextUtils.isEmpty(playerService.getFile())
                        && !playerService.getFile().equals(file)
                        && !file.startsWith(playerService.getFile())) {
                    shouldStop = true;
                }
            }
            // States 1 and 0 only set the icon; 3, 4, -1 or a foreign playback tear down the
            // client and finish the activity; other states change nothing.
            int playState = playerService.getState();
            if (playState == 1 && !shouldStop) {
                playButton.setImageResource(R.drawable.selector_btn_play);
            } else if (playState == 0 && !shouldStop) {
                playButton.setImageResource(R.drawable.selector_btn_pause);
            } else if (playState == 3 || playState == 4
                    || playState == -1 || shouldStop) {
                disableRemote();
                playerService.stopPlayback();
                playerService.disconnect();
                playerService.release();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            // 远程播放更新显示播放的集目
            if (playerService.getIdTVshow() >= 0) {
                // Posts an event keyed "play_which_episode" with a null value on each refresh
                // where the episode id is non-negative.
                VMSApp.getInstance().postEvent(new KeyValue("play_which_episode", null));
            }
        }
    }

    @Override
    public final void onStateChanged(final MediaState state) {
        // The client's callback is posted to the handler, so refreshStatus updates widgets on the
        // handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshStatus(state);
            }
        });
    }

    @Override
    public final SeekStatusRequest onProgressChanged(
            final SeekStatusRequest status) {
        // A null status posts nothing; a zero total or an active drag leaves the bar untouched,
        // and the time labels are not updated here.
        if (status != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status != null) {
                        long total = status.duration;
                        long position = status.position;
                        if (total > 0 && !seeking) {
                            progressBar.setEnabled(true);
                            duration = total;
                            long progress = (long) 1000 * position / total;
                            progressBar.setProgress((int) progress);
                        }
                    }
                }
            });
        }
        // Returns the same request object that was passed in.
        return status;
    }

    @Override
    public final void stop() {
        // Locking sends play clicks to seekCallback.reset and finished drags to
        // seekCallback.seekTo instead of the player. It also keeps showControls from restarting
        // the refresh loop.
        if (handler != null) {
            handler.removeMessages(OsdHandler.MSG_FADE_OUT);
        }
        locked = true;
    }

    @Override
    public final void play() {
        // Restarts the refresh loop and returns play and seek input to the local player.
        if (handler != null) {
            handler.sendEmptyMessage(OsdHandler.MSG_FADE_OUT);
        }
        locked = false;
    }

    @Override
    public final void updateProgress(long pos, long total) {
        // Ignored during a drag; unlike updateProgress() it stores total even when it is zero, and
        // a negative position shows as zero elapsed while the remaining time uses the raw value.
        if (!seeking) {
            if (progressBar != null) {
                progressBar.setEnabled(true);
                if (total > 0) {
                    long progress = (long) 1000 * pos / total;
                    progressBar.setProgress((int) progress);
                }
            }
            duration = total;
            if (remainingTime != null) {
                remainingTime.setText("-"
                        + StringUtils.formatDuration(duration - pos));
            }
            if (currentTime != null) {
                if (pos < 0) {
                    pos = 0;
                }
                currentTime.setText(StringUtils.formatDuration(pos));
            }
        }
    }

    @Override
    public final void setSeekListener(SeekListener seekListener) {
        this.seekCallback = seekListener;
    }

    @Override
    public final void release() {
        // The bar stays disabled until onProgressChanged or updateProgress enables it again.
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setEnabled(false);
        }
    }

    @Override
    public final void setVolume(int volume) {
        if (playButton != null) {
            // A value of 1 shows the pause icon and any other value shows the play icon.
            playButton.setImageResource(volume == 1 ? R.drawable.selector_btn_pause
                    : R.drawable.selector_btn_play);
        }
    }

    public final void setControlEnabled(boolean enabled) {
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }
    }

    /**
     * 清除handle消息队列
     */
    public final void clearMessages() {
        if (handler != null) {
            // A null token removes every pending callback and message, ending both the fade loop
            // and the remote polling.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 设置加载显示回调
     */
    public final void setOsdListener(LoadingView osdListener) {
        this.osdListener = osdListener;
    }

    public final void setPlayer(ICorePlayerControl mController) {
        this.player = mController;
        // Refreshes the icon at once for the new player's state; a null player leaves the icon
        // unchanged.
        updatePlayIcon();
    }

    // 设置标题
    public final void setTitleView(TextView title) {
        this.titleView = title;
    }

}
