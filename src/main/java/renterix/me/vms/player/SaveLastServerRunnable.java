/*
 * Saves the current server's share id as the last server and sets start_app to false, on the
 * thread started by saveLastServerId.
 */
package renterix.me.vms.player;

import android.content.SharedPreferences;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.prefs.PreferencesStore;

final class SaveLastServerRunnable implements Runnable{
	final ConnectionController controller;
	
    SaveLastServerRunnable(ConnectionController controller){
    	this.controller = controller;
    }
    
    @Override
    public final void run(){
        NetworkShare currentServer = ServerManager.getInstance().getServer();
        if(currentServer != null){
            Integer serverId = currentServer.getShareId();
            if(serverId != null){
            	// commit blocks until written, which happens here off the caller's thread; with no
            	// server or id the write is skipped, but start_app is still set to false.
            	SharedPreferences sharedpreferences = controller.activity.getSharedPreferences("renterix.me.pre", 0);
                sharedpreferences.edit().putInt("renterix.me.last.server.id", serverId).commit();
            }
        }
        PreferencesStore.putBoolean("start_app", false);
    }
}
