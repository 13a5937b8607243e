/*
 * Shows the saved servers in a plain string list. On a tap it looks up that server's backup root
 * off the UI thread, then opens the picture-selection screen. servers and the adapter are filled
 * together, so a list position indexes both. bindViews must run before loadServers, which uses the
 * adapter. register and unregister connect the controller to server discovery events. The caller
 * sets type, which is passed on unchanged to the next screen.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.PictureModel;
import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.lib.browse.BrowseCallback;
import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.browse.ServerListeners;
import renterix.me.vms.lib.factory.RemoteFactory;
import renterix.me.vms.lib.rpc2.ProviderFactory;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.SelectBackupPictureFragment;

/**
 * Lists the saved media servers to back photos up to; choosing one asks it for its backup folder
 * and opens SelectBackupPictureFragment with the server's id, address and that folder.
 */
public final class BackupServerController extends ActionBarController implements
		AdapterView.OnItemClickListener, BrowseCallback {
	/**
	 * Passed on as ext_data_type; this class reads it nowhere else.
	 */
	private int type;
	private ListView listView;
	private ArrayAdapter<String> adapter;
	/**
	 * Matches the adapter's names row for row: entry i here is the server shown in row i.
	 */
	private final List<NetworkShare> servers = new ArrayList<NetworkShare>();

	public BackupServerController(FragmentActivity activity, Handler handler) {
		super(activity, handler);
	}

	public final void register() {
		ServerListeners.getInstance().addListener(this);
	}

	public final void unregister() {
		ServerListeners.getInstance().removeListener(this);
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void bindViews(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.backup_server_list);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/** The saved VMS servers (protocol SelveVel). */
	public final void loadServers() {
		// Both lists are cleared first, so a reload does not append duplicates or break the match
		// between positions.
		servers.clear();
		adapter.clear();
		for (NetworkShare share : ProviderFactory.getMovieProvider(activity).listBookmarks("SelveVel")) {
			servers.add(share);
			adapter.add(share.getName());
		}
	}

	public final void resume() {
		enableActions();
	}

	public final void pause() {
		disableActions();
	}

	public final void clearCache() {
	}

	@Override
	public final void onDeviceFound(String action, ServerInfo server) {
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The share is picked on the UI thread before the background task, so a later reload
		// cannot change which server is used.
		final NetworkShare share = servers.get(position);
		RemoteFactory.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// The backup-root lookup runs on RemoteFactory's executor, not on the UI thread;
				// the share's username is passed as the address, together with its port.
				PictureModel.BackupRootFile root = ProviderFactory.getFileProvider(activity)
						.getBackupRoot(share.getUsername(), share.getPort());
				// A null root still opens the screen, with a null ext_data_path.
				final String path = root == null ? null : root.path;
				// The intent is built and started back on the handler's thread.
				runOnUi(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(activity, FragmentManagerActivity.class);
						intent.putExtra("ext_data_idServer", share.getShareId().intValue());
						// The username field is sent as ext_data_ip, the same value used as the
						// address for the lookup above.
						intent.putExtra("ext_data_ip", share.getUsername());
						intent.putExtra("ext_data_port", share.getPort());
						intent.putExtra("ext_data_path", path);
						intent.putExtra("ext_data_type", type);
						intent.putExtra("fragment_name", SelectBackupPictureFragment.class.getName());
						activity.startActivity(intent);
					}
				});
			}
		});
	}

	@Override
	public final void onError(Exception e, String method) {
	}
}
