/*
 * Final step of saving a server: records the returned share with ServerManager, remembers its id
 * and closes the page with the submitted share as the result.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.content.SharedPreferences;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.ServerManager;

final class ServerSaveTask extends ResultHolder<NetworkShare> 
{									
	final ServerInfoSubmitTask task;
	
	ServerSaveTask(ServerInfoSubmitTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		task.page.dismissConnectDialog();
		ServerManager sm = ServerManager.getInstance();
		// The server is set even when value is null; only the id step below checks for null.
		sm.setServer(value);
		sm.recordClientKey();
		sm.setCurrentId(1);
		
		if (value != null) {
			Integer shareId = value.getShareId();
			if (shareId != null) {
				SharedPreferences prefs = task.page.activity.getSharedPreferences(
						                        "renterix.me.pre", 0);
				// commit writes synchronously, and a share without an id leaves the stored id
				// unchanged.
				prefs.edit().putInt("renterix.me.last.server.id", shareId).commit();
			}
		}

		Intent intent = new Intent();
		// The result carries the share that was originally submitted, not value.
		intent.putExtra( "extra.server", task.serverInfo);
		task.page.activity.setResult(1, intent);
		task.page.activity.finish();
	}    
}
