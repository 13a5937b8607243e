/*
 * First step of saving a server: once the flag request completes, run passes the submitted share
 * to onPersonUpdate with a ServerSaveTask as the next step.
 */
package renterix.me.vms.player;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class ServerInfoSubmitTask extends ResultHolder<Boolean> 
{	
	final ServerInputPage page; 
	final NetworkShare    serverInfo;
	
	ServerInfoSubmitTask(ServerInputPage page, NetworkShare serverInfo)
	{
		this.page = page;
		this.serverInfo = serverInfo;
	}
	
	@Override
	public final void run()
	{
		page.serverSaver.onPersonUpdate(new ServerSaveTask(this), serverInfo);
	}
}
