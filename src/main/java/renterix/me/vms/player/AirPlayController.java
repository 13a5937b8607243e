/*
 * Moves playback of the current video from the local VideoView to a networked AirPlay device and
 * back again. onConnected captures the local position and duration, releases the local player and
 * starts sending on a background thread. The stop paths run helper tasks on new threads, and
 * restorePlayer later restarts or rebuilds local playback at the saved position. airPlayState is
 * shared by every path: zero means idle, and the stop helpers read it before stopPlayback and
 * continuePlay reset it. serverLock pairs a flag with a monitor, so restorePlayer blocks while the
 * flag set by stopServer still reads "true".
 */
package renterix.me.vms.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pellador.airplay.DeviceResponse;
import cn.pellador.airplay.ConnectionManager;
import cn.pellador.airplay.DeviceConnection;
import cn.pellador.airplay.DeviceInfo;
import cn.pellador.airplay.PlaybackListener;
import cn.pellador.airplay.ResponseListener;
import cn.pellador.airplay.ReverseChannel;
import cn.pellador.request.PlayRequest;
import cn.pellador.player.AirPlayServer;
import cn.pellador.player.CorePlayer;

import org.selvevel.lib.view.VideoView;

import renterix.me.vms.R;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.dialog.LoadingDialog;
import renterix.me.vms.listener.ControlsView;
import renterix.me.vms.listener.PlayerView;
import renterix.me.vms.listener.SeekListener;
import renterix.me.vms.lib.util.VmsLogger;

public final class AirPlayController implements DialogInterface.OnDismissListener, PlaybackListener, SeekListener {

	 private String serverAddress;
	 private String subtitle;
	 private String serverPort;
     private int decoderMode;
     Activity activity;
     PlayerView playerController;   
	 VideoView videoView;
	 TextView controlsView;
     WifiInfo wifiInfo;
     /**
      * Toggled between 1 and 0 by reset, and that value is handed to playerController.setVolume.
      */
     int audioMode = 1;
     DeviceInfo player;
	 ReverseChannel httpServer;
	 String mediaPath;
	 long position;
	 long duration;
	 String mediaName;
	 ControlsView controller;
	 LoadingDialog loadingDialog;
	 boolean loading = false;
	 boolean paused = false;
	 /**
	  * A one-element array that serves both as the monitor restorePlayer waits on and as a flag;
	  * stopServer sets it to "true" before it launches its stop task.
	  */
	 String[] serverLock = new String[] { "false" };
	 /**
	  * Zero means no AirPlay session, as isAirPlaying reports. stopServer acts only when the value
	  * is above 1, and onConnected restarts playback only when it is 3.
	  */
	 int airPlayState = 0;
	 /**
	  * Set to 0 when the stored preference is the compatibility mode or is absent, and to 1 for
	  * any other value.
	  */
	 int connectMode = 0;

	 // parses the authentication challenge and asks the user for the password
	 static void showPasswordDialog(AirPlayController controller, DeviceResponse response) {
		// Expects a header value such as Digest realm="r", nonce="n". Splitting on nonce= leaves
		// "n" in parts[1] and Digest realm="r", in parts[0]. The header and both keys must be
		// present, or the splits throw before any dialog appears.
		String[] parts = response.getHeaders().get("WWW-Authenticate").split("nonce=");
		String nonce = parts[1].replaceAll("\"", "").trim();
		// Splitting on realm= and then stripping quotes and commas turns "r", into r.
		String realm = parts[0].split("realm=")[1].replaceAll("\"", "").replaceAll(",", "").trim();
		VmsLogger.info("ActionBarControllernonce " + nonce + " realm " + realm);
		if (controller.player != null) {
			controller.player.setNonce(nonce);
			controller.player.setRealm(realm);
		}
		View view = controller.activity.getLayoutInflater().inflate(R.layout.airplay_login_dialog, null);
		EditText passwordEdit = (EditText) view.findViewById(R.id.airplay_password_edit);
		AlertDialog.Builder builder = new AlertDialog.Builder(controller.activity).setTitle(R.string.airplay_password).setView(view)
				.setCancelable(false).setNegativeButton(R.string.cancel, new PasswordCancelListener(controller))
				.setPositiveButton(R.string.backup_sure, new InputConfirmListener(controller, passwordEdit));
		builder.create();
		// The dialog is shown only while the activity is alive. InputConfirmListener receives the
		// typed password, and PasswordCancelListener handles cancel.
		if (controller.activity != null && !controller.activity.isFinishing()) {
			builder.show();
		}
	 }

	 // sends the play request, starting at the current position as a fraction of the duration
	 static void sendPlayRequest(AirPlayController controller, String url, DeviceInfo info) {
		// Nothing is sent if no connection is registered for this device.
		DeviceConnection conn = ConnectionManager.get(info);
		if (conn != null) {
			conn.setListener(new AirPlayCallback(controller, conn, info));
			// The start is a fraction: position 30000 with duration 120000 gives 0.25, and a zero
			// duration gives 0.0 instead of dividing by zero.
			PlayRequest request = new PlayRequest(url,
					controller.duration != 0L ? (double) controller.position / controller.duration : 0.0, info);
			// The plist is built as XML and converted to binary form before it becomes the request
			// body.
			request.setBody(AirPlayServer.plistXmltobin(request.toPlist()));
			conn.sendBinaryRequest(request);
		}
	 }

	 public AirPlayController(Activity activity, String serverAddress, String serverPort, String subtitle, VideoView videoView, TextView controlsView) {
	    this.activity = activity;
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
        this.subtitle = subtitle;
        this.videoView = videoView;
        this.controlsView = controlsView;
        // Wi-Fi connection info is read once here and is not refreshed later.
        WifiManager wManager = (WifiManager) activity.getSystemService(activity.WIFI_SERVICE);
        wifiInfo = wManager.getConnectionInfo();
        String airPlayMode = PreferencesStore.getString("airplay_mode_key", "airplay_mode_compatibility");
        connectMode = "airplay_mode_compatibility".equals(airPlayMode) ? 0 : 1;
     }

     public final void setController(ControlsView controller) {
	    this.controller = controller;
     }
     
     /**
      * onConnected overwrites this position from the VideoView, and restorePlayer uses it as the
      * resume point.
      */
     public final void setPath(String path, long position) {
        mediaPath = path;
        this.position = position;
     }
     
     /**
      * Stores the name into subtitle, which is the value later passed to setVideoPath when local
      * playback is rebuilt.
      */
     public final void setName(String name) {
	   this.subtitle = name;
     }

     public final void setPlayer(PlayerView player) {
        this.playerController = player;
        // Registers this object so seek requests from the player reach seekTo.
        playerController.setSeekListener(this);
     }
     
     public final void onConnected(DeviceInfo info) {
    	// The loading dialog comes first; if the user dismisses it, onDismiss performs the
    	// cleanup.
    	showLoadingDialog();
    	if (player != null) {
    		// An existing session in state 3 is torn down and then restarted for the new device.
    		if (airPlayState == 3) {
    	        stopPlayback();
    			startPlayback(info);
    		}
    	}
        if (playerController != null) {
        	// Handover happens only while the local view is visible. Position and duration are
        	// read from the live player before it is released.
        	if (videoView!=null && videoView.getVisibility() == View.VISIBLE) {
        		videoView.setIsAirPlay(true);
                position = videoView.getCurrentPosition();
                duration = videoView.getDuration();
        		controller.showControls();
    			controller.setLoading(false);
    			// The decoder mode is saved so restorePlayer can switch the view back to it.
    			decoderMode = videoView.getDecoderMode();
    			position = videoView.getCurrentPosition();
    			videoView.setSubtitleVisible(false);
    			videoView.release();
    			videoView.setVisibility(View.GONE);
    			controller.checkExternalSubtitle();

        		// Decoder mode 1 starts sending at once; any other mode defers sending to the
        		// view's AirPlay-start callback.
        		if (1 == decoderMode) {
        			startPlayback(info);
        		} else {
        			videoView.setOnAirPlayStartListener(new DelegateCallback(this, info));
        		}
        	}
		}
     }
     
     final void startPlayback(DeviceInfo info) {
	    if (info != null) {
	       // HttpServerRunnable runs off the calling thread; a null device starts nothing.
	       new Thread(new HttpServerRunnable(this,info)).start(); 
	    }
      }

     public final void stopPlayback() {
    	paused = false;
		VmsLogger.info("ActionBarControllerstop airplayState"+airPlayState);
		if (videoView != null) {
			videoView.setIsAirPlay(false);
		}
		stopHttpServer(player,true);
		stopServer(true);
		if (httpServer != null) {
		   httpServer.stop();
		}
		// The state is cleared last because stopHttpServer and stopServer both check it before
		// acting.
		airPlayState = 0;
    }

    private void stopHttpServer(final DeviceInfo info, final boolean beep){
		// Skipped when idle; beep is passed through to StopServerRunnable.
		if (airPlayState != 0) {
			new Thread(new StopServerRunnable(this, info, beep)).start();
		}
	}
     
     public final long getDuration() {
       return duration;
     }

     public final long getPosition() {
        return position;
     }

     @Override
     public final void reset() {
        DeviceInfo info = player;
        // Toggle example: audioMode 1 yields 0, and 0 yields 1. audioMode changes only when a
        // device is set, so without one the player receives the unchanged value.
        int setVolume = (audioMode == 1) ? 0 : 1;
        if (info != null) {
           audioMode = setVolume;
           // ReportRunnable sends the new value on a background thread.
           new Thread(new ReportRunnable(this, info, setVolume)).start();;
        }
        if (playerController != null) {
           playerController.setVolume(audioMode);
        }
     } 

     @Override
     public final void seekTo(long msec) {
		// PlayerResponseTask handles the seek target on a new thread, not on the caller's thread.
		new Thread(new PlayerResponseTask(this, msec)).start();
	 }

     @Override
	 public final void onStopped() {
		// ResumeTask is posted to the UI thread, so it runs there whatever thread reports the
		// stop.
		activity.runOnUiThread(new ResumeTask(this));
	 }
     
     public final void startServer() {
    	 new Thread(new StatusPollTask(this)).start();
     }
     
     public final void stopServer(final boolean resumePlay) {
   	     VmsLogger.info("ActionBarControllerstopHttpServer "+ airPlayState);
 		 if (airPlayState > 1){
 			 // The flag is set before the thread starts, so a restorePlayer that follows waits for
 			 // this stop.
 			 serverLock[0] = "true";
 			 new Thread(new StopHttpServerTask(this, resumePlay)).start();
 		 } 	
   }
     
     public final boolean isAirPlaying() {
   	    return airPlayState != 0;
     }
     
     private void showLoadingDialog() {
		// The dialog can be cancelled by a back press but not by a touch outside it, and this
		// object is its dismiss listener.
		loadingDialog = new LoadingDialog(activity);
		if (loadingDialog != null) {
			// loading marks the dialog as up. hideLoadingDialog clears it before dismissing, so
			// the onDismiss cleanup runs only for other dismissals, such as a cancel.
			loading = true;
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnDismissListener(this);
			loadingDialog.show();
			VmsLogger.info("ActionBarControllershowAirPlayLoading");
		}
	 }
     
     public final void hideLoadingDialog() {
		// Does nothing while the activity is finishing, and loading stays set in that case.
		if (loadingDialog != null && activity != null && !activity.isFinishing()) {
			loading = false;
			loadingDialog.dismiss();
			loadingDialog = null;
			VmsLogger.info("ActionBarControllerhideAirPlayloading");
		}
	 }

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (loading) {
			loadingDialog = null;
			loading = false;
			
			// A live session is detached: the connection's listener is cleared before
			// unregistering, so later responses do not reach this object, and then playback stops.
			if (airPlayState != 0) {
				DeviceConnection conn = ConnectionManager.get(player);
				if (conn != null) {
					conn.setListener((ResponseListener) null);
				}
				ConnectionManager.unregister(player);
				stopPlayback();
				VmsLogger.info("ActionBarControlleronDismiss stop httpServer");
				CorePlayer.ntLogOutPut("onDismiss stop httpServer");
			}
			
			// Local playback is restored on every cancel, even when no session was active.
			restorePlayer();
			airPlayState = 0;
			VmsLogger.info("ActionBarControlleronDismiss"+airPlayState);
		}
	}
	
	public final void stopIfActive() {
		// Acts when the loading dialog is up or a session is active.
		if (loading || isAirPlaying()) {
			stopPlayback();
			restorePlayer();
		}
	}
	
	public final void startHttpServer() {
		// A new ReverseChannel is created only if none exists or the old one stopped running, so
		// repeated calls keep a single running channel.
		if (httpServer == null || !httpServer.isRunning()) {
			httpServer = new ReverseChannel();
			httpServer.setListener(this);
			httpServer.setDeviceInfo(player);
			httpServer.start();
		}
	}
	
	final void restorePlayer() {
		paused = false;
		controller.setLoading(true);
		if (playerController != null) {
			playerController.play();
		}
		controlsView.setVisibility(View.GONE);
		
		hideLoadingDialog();
		
		// Blocks the calling thread while the flag set by stopServer reads "true". An interrupt is
		// logged and the wait resumes.
		synchronized(serverLock) {
			// wait until the http server has been stopped
			while("true".equals(serverLock[0])){
				try {
					VmsLogger.info("ActionBarController", "stopHttpServer wait");
					CorePlayer.ntLogOutPut("stopHttpServer wait");
					serverLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			controller.checkExternalSubtitle();
			// A view that is still visible is simply restarted. Otherwise the view released by
			// onConnected is rebuilt from the saved decoder mode, path, position and server
			// details.
			if (videoView.getVisibility() == View.VISIBLE){
				if (videoView != null) {
					videoView.setIsAirPlay(false);
					videoView.start();
				}
			} else{
				VmsLogger.info("ActionBarControllerpath"+mediaPath);
				if (videoView != null){   
					videoView.setIsAirPlay(false);
					videoView.switchDecoderMode(decoderMode);
					videoView.setVideoPath(activity, mediaPath, position, serverAddress, serverPort, subtitle, false);
					videoView.setVisibility(View.VISIBLE);
				}
			}
			VmsLogger.info("ActionBarControllerstart");
		}
	}
	
	public final void showErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
		.setCancelable(true)
		.setMessage(R.string.media_play_error_tip)
		.setPositiveButton(R.string.backup_sure, new ReloadDialogListener(this));
		// ReloadDialogListener handles the confirm button, and the dialog is shown only while the
		// activity is alive.
		builder.create();
		if (activity!=null && !activity.isFinishing()){
			builder.show();
		}
	}

	public final void continuePlay() {
		VmsLogger.info("ActionBarControllercontinePlay start");
		controller.delayHideControls();
		controller.showControls();
		showLoadingDialog();
		paused = false;
		// Stops without the beep and resets the state before sending again to the same device,
		// because the stop helpers check the state first.
		stopHttpServer(player,false);
		stopServer(false);
		airPlayState = 0;
		startPlayback(player);
	}
	
	public final DeviceInfo getMedia(){
		return player;
	}
}
