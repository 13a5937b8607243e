/*
 * Drives a page where the user types a server host and port, connects, saves the server and
 * answers server upgrade prompts. connectServer validates the input, shows a cancelable connect
 * dialog and asks serverRequest for server info. submitServerInfo starts a two-step save through
 * serverSaver, which ends when ServerSaveTask finishes the activity. The connecting and upgrading
 * flags block duplicate requests; onError, the back listeners and onResult clear them. onResult
 * turns upgrade result keys into dialogs whose listeners drive UpgradeServerService.
 */
package renterix.me.vms.player;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import org.selvevel.libvdmlog.VDMLog;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.dialog.BackPressDialog;
import renterix.me.vms.dialog.ConfirmDialog;
import renterix.me.vms.lib.browse.BrowseCallback;
import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ServerInfoCallback;
import renterix.me.vms.lib.remote.callback.PersonCallback;
import renterix.me.vms.lib.util.ChannelUtils;
import renterix.me.vms.lib.util.NetworkUtils;

public final class ServerInputPage extends ActionBarController implements View.OnClickListener, View.OnFocusChangeListener, ResultCallback, BrowseCallback {

	private ConfirmDialog upgradeDialog;
	String host;
	int port;
	/**
	 * True from a connect attempt until onError or a back press clears it; further attempts are
	 * ignored in the meantime.
	 */
	boolean connecting = false;
	/**
	 * Set while an upgrade check or download runs, so the confirm listeners start the service only
	 * once.
	 */
	boolean upgrading = false;
	private EditText hostEdit;
	private EditText portEdit;
	private TextView hintView;
	int mode;
	BackPressDialog messageDialog;
	BackPressDialog connectDialog;
	/**
	 * Field initializers run after the superclass constructor returns, so activity holds whatever
	 * ActionBarController assigned to it.
	 */
	ServerInfoCallback serverRequest = LoaderFactory.getServerRequest(activity, this);
	PersonCallback   serverSaver = LoaderFactory.getServerSaver(activity, this);

	public ServerInputPage(FragmentActivity activity, Handler handler) {
		super(activity,handler);
	}

	public final void registerBus() {
		VMSApp.getInstance().addListener(this);
	}

	public final void unregisterBus() {
		VMSApp.getInstance().removeListener(this);
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void bindViews(View decorView) {
		hostEdit = (EditText) decorView.findViewById(R.id.server_host);
		portEdit = (EditText) decorView.findViewById(R.id.server_port);
		// The port field defaults to 32080.
		portEdit.setText("32080");
		hintView = (TextView) activity.findViewById(R.id.server_host_hint);

		// prefill the host with the local subnet prefix
		String localIP = NetworkUtils.getLocalIpv4Address();
		if (localIP != null && localIP.length() > 0 
				&& NetworkUtils.isWifiOrEthernetConnected(activity)) {
			int dot = localIP.lastIndexOf(".");
			if (dot != -1) {
				localIP = localIP.substring(0, dot + 1);
				hostEdit.setText(localIP);
			}
		}
		hostEdit.setOnFocusChangeListener(this);
		portEdit.setOnFocusChangeListener(this);
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		EditText edit = (EditText) v;
		if (hasFocus) {
			// Shifts the text past the right edge of hintView plus 2 px and moves the cursor to
			// the end.
			edit.setPadding(hintView.getRight() + 2, 0, 7, 0);
			edit.setSelection(edit.getText().length());
		}
	}

	public final void connectServer() {
		try {
			final String server = hostEdit.getText().toString();

			// Checks run in this order: host, empty port, numeric port, then range 0 to 65535.
			// Each failure shows a toast and sends nothing.
			if (!(ChannelUtils.isValidIp(server))) {
				showToast(R.string.server_host_not_invalid);
			} else {
				final String portStr = portEdit.getText().toString();
				int port = 0;
				try {
					if (TextUtils.isEmpty(portStr)) {
						showToast(R.string.server_port_not_invalid);
						return;
					} else {
						port = Integer.parseInt(portStr);

						if (port < 0 || port > 65535) {
							showToast(R.string.server_port_not_invalid);
							return;
						} else {
							// Repeated taps while a request is pending do nothing. Host and port
							// are kept here for the upgrade listeners.
							if (!connecting) {
								connecting = true;
								String message = activity.getResources().getString(R.string.server_connect_and_reading);
								connectDialog = new BackPressDialog(activity, message);
								connectDialog.setCanceledOnTouchOutside(false);
								connectDialog.setCancelable(true);
								connectDialog.setBackListener(new ConnectCancelListener(this));
								connectDialog.show();
								host = server;
								this.port = port;
								VDMLog.write(0, "connect server host" + server + " port " + port);
								// ServerInputCallback receives the server info for the typed host
								// and port.
								serverRequest.onServerInfo(new ServerInputCallback(this, server, port), host, port);
							}
						}
					}
				} catch (NumberFormatException e) {
					showToast(R.string.server_port_not_invalid);
					return;
				}
				// Runs after the request is issued, and also when connecting was already true; a
				// NetworkException from this call is caught below.
				NetworkUtils.requireNetwork(activity);
			}
		} catch (NetworkException e) {
			showToast(R.string.network_not_invalid);
		}
	}

	protected final void showMessageDialog(String msg) {
		messageDialog = new BackPressDialog(activity,msg);
		messageDialog.setCancelable(false);
		messageDialog.setCanceledOnTouchOutside(false);
		// Its back listener is UpgradeStopListener, which can stop an upgrade in progress.
		messageDialog.setBackListener(new UpgradeStopListener(this));
		messageDialog.show();
	}
	private void dismissUpgradeDialog() {
		// Dismisses messageDialog, the wait message from showMessageDialog, without clearing the
		// field.
		if (messageDialog != null) {
			if (activity != null && !activity.isFinishing()) {
				messageDialog.dismiss();
			}
		}
	}
	protected final void dismissConnectDialog() {
		if (connectDialog != null) {
			connectDialog.dismiss();
		}
	}
	public static void noop() {
	}


	@Override
	public final void onError(Exception e, String what) {
		// Both flows are reset because either request may report here. Exceptions other than
		// network or I/O errors only write the log line.
		connecting = false;
		dismissConnectDialog();

		upgrading = false;
		dismissUpgradeDialog();

		if (e instanceof NetworkException) {
			showToast(R.string.network_not_invalid);
		} else if (e instanceof IOException) {
			showToast(R.string.server_can_not_connect);
		}
		VDMLog.write(0, "connect server fail ");
	}

	@Override
	public final void onDeviceFound(String host, ServerInfo server) {
	}

	@Override
	public final void onResult(KeyValue result) {
		String key = result.getKey();
		if ("server_has_upgrade".equals(key)) {
			boolean force = false;
			// A null value counts as not forced.
			if (result.getValue() != null) {
				force = (Boolean) result.getValue();
			}
			upgrading = false;
			dismissUpgradeDialog();
			// Confirming downloads the upgrade through UpgradeDownloadListener.
			upgradeDialog = new ConfirmDialog(activity, new UpgradeDownloadListener(this));
			upgradeDialog.setCancelable(false);
			upgradeDialog.setCanceledOnTouchOutside(false);
			upgradeDialog.showSimple(force);
		} else if ("server_check_upgrade_failed".equals(key) || "server_download_upgrade_failed".equals(key)) {
			boolean force = false;
			if (result.getValue() != null) {
				force = (Boolean) result.getValue();
			}
			upgrading = false;
			dismissUpgradeDialog();
			// After a failed check or download, confirming retries the check, and force is passed
			// on as the check_update extra.
			upgradeDialog = new ConfirmDialog(activity, new UpgradeCheckListener(this, force));
			upgradeDialog.setCancelable(false);
			upgradeDialog.setCanceledOnTouchOutside(false);
			upgradeDialog.showWithButtons(force);
		} else if ("server_install_finished".equals(key) || "server_has_no_upgrade".equals(key)) {
			upgrading = false;
			dismissUpgradeDialog();
		} else if ("show_dialog".equals(key)) {
			upgrading = true;
			dismissUpgradeDialog();
			showMessageDialog(activity.getString(R.string.dialog_title_wait_download));
		}
	}


	public final void submitServerInfo(NetworkShare serverInfo) {
		// ServerInfoSubmitTask continues with onPersonUpdate once this step completes.
		serverSaver.onPersonFlag(new ServerInfoSubmitTask(this,serverInfo), "SelveVel");
	}

	@Override
	public final void enableActions() {
		super.enableActions();
		// Reattaches this page as the listener of both loaders each time actions are enabled.
		if (serverRequest != null) {
			serverRequest.setListener(this);
		}
		if (serverSaver != null) {
			serverSaver.setListener(this);
		}

	}
	@Override
	public final void disableActions() {
		super.disableActions();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.server_host:
			// Reports an analytics event for whichever field was clicked; other views are ignored.
			MobclickAgent.onEvent(activity, "resource_server_list","inputting_ip");
			break;
		case R.id.server_port:
			MobclickAgent.onEvent(activity, "resource_server_list","inputting_port");
			break;
		}
	}
}
