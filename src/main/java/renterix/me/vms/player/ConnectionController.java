/*
 * Ties the library screen to the remote player and to server discovery. The activity calls
 * bindNowPlaying before enableActions or hideNowPlaying, and pairs each registerListeners call
 * with unregisterListeners. Between those two calls, screen on/off broadcasts go to
 * ScreenStateReceiver, which takes or drops the wake lock. Discovery events arrive through
 * onDeviceFound and are posted to the handler as ServerFoundRunnable or ServerRemovedRunnable.
 * enableActions shows a blinking now-playing label only when the player's IP equals the current
 * server's username field, and onStateChanged tears the player down and hides the label once its
 * state or media stops matching.
 */
package renterix.me.vms.player;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import org.selvevel.lib.playback.MediaState;
import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;
import org.selvevel.lib.playback.PlayerStateListener;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.listener.LibraryView;
import renterix.me.vms.lib.browse.BrowseCallback;
import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.browse.ServerListeners;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.util.ServerManager;

public final class ConnectionController extends ActionBarController implements PlayerStateListener, BrowseCallback{
	// now playing view
	private TextView nowPlayingView;
	/**
	 * Swapped between the highlighted drawable while now-playing is shown and the dark drawable
	 * otherwise.
	 */
	private View backgroundView;
	
	// wake lock held while playing or downloading with the screen off
	private PowerManager.WakeLock wakeLock = null;
	
	// listen to the state of screen
	private final BroadcastReceiver screenReceiver; 
	private IntentFilter screenFilter;
	
	// blinking animation of the now playing text
	private AlphaAnimation blinkAnimation;
	
	// server connection call back
	LibraryView serverCallback;
	
	/**
	 * The screen receiver is built once here, so the instance registered in registerListeners is
	 * the same one unregisterListeners later removes.
	 */
	public ConnectionController(FragmentActivity activity2, Handler handler2, LibraryView serverCallback){
		super(activity2, handler2);
		this.serverCallback = serverCallback;
		screenReceiver = new ScreenStateReceiver(this);
	}
	
	/**
	 * Must run before enableActions or hideNowPlaying, since both use nowPlayingView; tapping the
	 * label opens the now-playing screen through PlayClickListener.
	 */
	public final void bindNowPlaying(TextView nowPlayingText, View background){
		this.nowPlayingView = nowPlayingText;
		this.backgroundView = background;
		nowPlayingView.setOnClickListener(new PlayClickListener(this));
	}
	
	/**
	 * Listens for both screen-off and screen-on broadcasts and for discovery events; each call
	 * should be balanced by unregisterListeners.
	 */
	public final void registerListeners(){
        screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        activity.registerReceiver(screenReceiver, screenFilter);
        ServerListeners.getInstance().addListener(this);
	}
	
	@Override
	public final void enableActions(){
		super.enableActions();
		NetworkShare currentServer = ServerManager.getInstance().getServer();
		if(isPlaybackActive()){
			// player is active
			nowPlayingView.setVisibility(View.VISIBLE);
			String boundHost = currentServer.getUsername();
			String liveHost = PlayerClient.getInstance().getIp();
			boolean isVmsServer = !TextUtils.isEmpty(liveHost) && !TextUtils.isEmpty(boundHost)
					&& boundHost.equals(liveHost);
			// When the player belongs to another host, pollState refreshes its state and control
			// falls through to hideNowPlaying below.
			if(isVmsServer){
				// show now playing
				PlayerControl player = PlayerClient.getInstance();
				// Registering here lets onStateChanged hide the label once playback ends;
				// disableActions removes the listener again.
				player.setStateListener(this);
				String title = player.getTitle();
				if(nowPlayingView != null){
					nowPlayingView.setText(title);
					// blink the animation
					blinkAnimation = new AlphaAnimation(1.0f, 0.1f);
					blinkAnimation.setDuration(1500);
					blinkAnimation.setRepeatCount(Animation.INFINITE);
					blinkAnimation.setRepeatMode(Animation.REVERSE);
					nowPlayingView.startAnimation(blinkAnimation);
				}
				if(backgroundView != null){
					backgroundView.setBackgroundResource(R.drawable.category_view_bg_ed);
				}
				// Returning skips the hideNowPlaying call below, which runs whenever playback is
				// inactive or the hosts differ.
				return ;
			}else{
				// get player state
				pollState();
			}
		}
		hideNowPlaying();
	}
	
	/**
	 * After a server switch, polls the player state and hides the label until enableActions
	 * decides again.
	 */
	public final void onServerSwitch(){
		NetworkShare currentServer = ServerManager.getInstance().getServer();
		pollState();
		hideNowPlaying();
	}

	/**
	 * Asks the current server for its info at its stored address and port; ServerInfoCallback
	 * replaces the current server with the reply.
	 */
	public final void connectServer() {
		NetworkShare currentServer = ServerManager.getInstance().getServer();
		// request server info
		LoaderFactory.getServerRequest(activity, this).onServerInfo(new ServerInfoCallback(this, currentServer), currentServer.getUsername(), 
				currentServer.getPort());
	}
	
	/**
	 * Restores the dark background, stops the blinking and drops the wake lock;
	 * HideNowPlayingRunnable calls it on the UI thread.
	 */
	public final void hideNowPlaying(){
		if(backgroundView != null){
			backgroundView.setBackgroundResource(R.drawable.category_view_bg_dk);
		}
		if(nowPlayingView != null){
			nowPlayingView.clearAnimation();
		}
		if(blinkAnimation != null){
			blinkAnimation.cancel();
			blinkAnimation = null;
		}
		releaseWakeLock();
		nowPlayingView.setVisibility(View.GONE);
	}
	
	@Override
	public final void disableActions(){
		super.disableActions();
		if(isPlaybackActive()){
			PlayerControl client = PlayerClient.getInstance();
			// Detaches the listener so no state callbacks reach this controller while its actions
			// are disabled.
			client.setStateListener((PlayerStateListener) null);
		}
	}
	
	@Override
	public final void onStateChanged(MediaState mediastate){
		PlayerControl playerControl = PlayerClient.getInstance();
		int state = playerControl.getState();
		NetworkShare currentServer = ServerManager.getInstance().getServer();
		String s1 = null;
		if(currentServer != null){
			s1 = currentServer.getUsername();
		}
		
		// true when the player shows media of another server or another file
		boolean otherMediaFlag = false;
		if(mediastate.detail != null){
			String s4 = mediastate.detail.host;
			String s2 = mediastate.detail.file;
			otherMediaFlag = (!TextUtils.isEmpty(s1) && !s1.equals(s4))
					|| (!TextUtils.isEmpty(playerControl.getFile())
					&& !playerControl.getFile().equals(s2) && !s2
					.startsWith(playerControl.getFile()));
		}
		// For these state codes or mismatched media the player is reset, disconnected, cleared and
		// released in that order; the label is hidden on the UI thread only while the activity is
		// still alive.
		if(state == -1 || state == 4 || state == 3 || otherMediaFlag){
			playerControl.setState(-1);
			playerControl.disconnect();
			playerControl.clearPlayInfo();
			playerControl.release();
			if(activity != null && !activity.isFinishing()){
				activity.runOnUiThread(new HideNowPlayingRunnable(this));
			}
		}
	}
	
	/**
	 * Drops the wake lock first; unregisterReceiver throws if the receiver is not registered, and
	 * that exception is ignored here.
	 */
	public final void unregisterListeners(){
		releaseWakeLock();
		try{
			activity.unregisterReceiver(screenReceiver);
		}
		catch(Exception exception){
		}
        ServerListeners.getInstance().removeListener(this);
	}
	
	@Override
	public final void onError(Exception exception, String s) {
		// do nothing
	}
	
	/**
	 * The preference commit runs on a new thread, so the caller is not blocked by the disk write.
	 */
	public final void saveLastServerId(){
		new Thread(new SaveLastServerRunnable(this)).start();
	}
	
	// Wake LOCK FUNCTIONS

    final synchronized void acquireWakeLock(){
        // A new lock is created and acquired only when none exists; synchronized so the screen
        // receiver and hideNowPlaying do not race on the field.
        if(wakeLock == null)
        {
            PowerManager powermanager = (PowerManager)activity.getSystemService("power");
            wakeLock = powermanager.newWakeLock(0x20000001, getClass().getCanonicalName());
            if(wakeLock != null){
                wakeLock.acquire();
            }
        }
    }
    
    final synchronized void releaseWakeLock(){
        // Only a held lock is released and nulled, so repeated calls do nothing.
        if(wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }
    
	@Override
	public final void onDeviceFound(String action, ServerInfo serverEntry) {
		// Both actions are posted to the handler and run there in order; any other action string
		// is ignored.
		if("refresh.find.vmsserver".equals(action)){
			handler.post(new ServerFoundRunnable(this, serverEntry));
		}else if("refresh.remove.vmsserver".equals(action)){
			handler.post(new ServerRemovedRunnable(this, serverEntry));
		}
	}
}
