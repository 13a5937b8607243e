/*
 * Keeps the device awake with the screen off only while playback or a download is running, and
 * lets it sleep again once the screen turns on.
 */
package renterix.me.vms.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.selvevel.download.cache.ClientFactory;

final class ScreenStateReceiver extends BroadcastReceiver{
	final ConnectionController controller;
	
    ScreenStateReceiver(ConnectionController controller){
    	this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent){
        String action = intent.getAction();
        if(Intent.ACTION_SCREEN_ON.equals(action)){
            controller.releaseWakeLock();
            Log.i("AbstractController", "call releaseWakeLock on");
        }
        else
        if(Intent.ACTION_SCREEN_OFF.equals(action)){
            // On screen off, the lock is taken if the player is active or the download client
            // reports it is running; acquireWakeLock ignores the call while a lock already exists.
            boolean isDownloading = ClientFactory.getInstance(controller.activity.getApplicationContext()).isRunning();
            if (ConnectionController.isPlaybackActive() || isDownloading){
            	controller.acquireWakeLock();
                Log.i("AbstractController", "call releaseWakeLock off");
            }
        }
    }
}
