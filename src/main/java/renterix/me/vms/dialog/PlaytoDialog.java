/*
 * A play-to device picker that lists playback targets found by SSDP discovery and reports the
 * chosen one. Creating it binds the discovery service and joins the shared server listener list.
 * Discovery events for the two play-to versions become AddDeviceTask or RemoveDeviceTask runs
 * posted on the handler, which edit the adapter's list and refresh the view. showDevices puts a
 * default entry on top and shows the dialog with a three-second refresh spin. Both dismiss() and
 * the dismiss listener undo the binding and the listener registration, each guarded by the bound
 * flag.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.lib.browse.BrowseCallback;
import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.browse.ServerListeners;
import renterix.me.vms.lib.browse.SsdpService;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.ui.adapter.SearchResultAdapter;
import renterix.me.vms.ui.adapter.TitleAdapter;

public final class PlaytoDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener, BrowseCallback {
    SsdpService ssdpService;
    TitleAdapter deviceAdapter;
    /**
     * The service connection fills this list, showDevices hands it to the adapter with a default
     * entry first, and the dismiss listener clears it.
     */
    List<NetworkShare> devices = new ArrayList<NetworkShare>();

    /**
     * Set from the bind request until unbinding; both unbind sites check and clear it, so the two
     * dismiss paths do not unbind twice.
     */
    boolean bound = false;
    /**
     * Serialises device-list work between discovery callbacks and the service connection.
     */
    Object lock = new Object();

    /**
     * Created on the constructing thread, so the posted tasks and their view changes run on that
     * thread's looper.
     */
    Handler handler = new Handler();
    /**
     * Set while the refresh button spins; blocks a second refresh until AnimationStopTask or
     * dismissal clears it.
     */
    boolean animating = false;

    Runnable stopAnimationTask = new AnimationStopTask(this);


    private SearchResultAdapter fallbackAdapter;

    private TextView title;
    private ListView listView;

    ImageView refreshButton;
    private View listContainer;

	Context context;
	private DeviceSelectListener deviceSelectListener;
	// 0 while the dialog is selecting a device
	int state;

	ServiceConnection connection = new PlaytoServiceConnection(this);
	
	public PlaytoDialog(Context context) {
		super(context, R.style.GlobalDialogs);
        // Android requires the no-title feature to be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		this.state = 0;
		setContentView(R.layout.dialog_playto_device);
		setCanceledOnTouchOutside(true);

		title = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.listView);
		refreshButton = (ImageView) findViewById(R.id.refresh_button);
		listView.setOnItemClickListener(this);
		refreshButton.setOnClickListener(this);
		listContainer = findViewById(R.id.list_container);

        // BIND_AUTO_CREATE starts the service if needed; PlaytoServiceConnection receives it once
        // it is connected.
        if (!bound) {
            bound = true;
            Intent intent = new Intent(this.context, SsdpService.class);
            this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }

        // Registers for discovery events delivered to onDeviceFound; both dismiss paths remove the
        // registration again.
        ServerListeners.getInstance().addListener(this);
		setOnDismissListener(new PlaytoDismissListener(this));
	}
	
	/**
	 * Shows the list with name marked as selected. Index 0 is a default entry, which onItemClick
	 * reports as a null device.
	 */
	public void showDevices(String name) {
		deviceAdapter = new TitleAdapter(context);
        NetworkShare defaultShare = new NetworkShare();
        defaultShare.setName(context.getString(R.string.playto_default_name));
        devices.add(0, defaultShare);

        deviceAdapter.setItems(devices, false);
        deviceAdapter.setSelectedTitle(name);

		listView.setAdapter(deviceAdapter);
		title.setText(R.string.action_to_play);
		resizeList();
		show();

        // The spin repeats until stopAnimationTask clears it 3000 ms later or the dialog is
        // dismissed.
        animating = true;
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.refresh_anim);
        operatingAnim.setRepeatMode(Animation.RESTART);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        refreshButton.startAnimation(operatingAnim);
        handler.postDelayed(stopAnimationTask, 3000);
	}

    /**
     * Fixes the container at the settings_list_height dimension once either adapter holds more
     * than four rows, so five devices scroll inside a fixed box; the height is not changed for
     * four rows or fewer.
     */
    final void resizeList() {
        if (deviceAdapter != null && deviceAdapter.getCount() > 4) {
            int listHeight = context.getResources().getDimensionPixelSize(R.dimen.settings_list_height);
            ViewGroup.LayoutParams params = listContainer.getLayoutParams();
            params.height = listHeight;
            listContainer.setLayoutParams(params);
        }
        if (fallbackAdapter != null && fallbackAdapter.getCount() > 4) {
            int listHeight = context.getResources().getDimensionPixelSize(R.dimen.settings_list_height);
            ViewGroup.LayoutParams params = listContainer.getLayoutParams();
            params.height = listHeight;
            listContainer.setLayoutParams(params);
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps count only when a listener is set and the dialog is in selecting state.
		if (deviceSelectListener != null && state == 0) {
			// Dismissal runs before the callback, so the binding and the discovery listener are
			// already released when the listener is called.
			dismiss();
			List<NetworkShare> devices = deviceAdapter.getPath();
			DeviceSelectListener listener = deviceSelectListener;
			int state = this.state;
			// Position 0 is the default entry and is reported as null; other positions index the
			// adapter's list directly.
			listener.onDeviceSelected(position == 0 ? null : devices.get(position));
		}
	}

	@Override
	public void dismiss() {
        animating = false;
        // Cancels a pending stop so it cannot run after the dialog is gone.
        handler.removeCallbacks(stopAnimationTask);
        if (bound) {
            // Cleared before unbinding so the dismiss listener, which repeats this cleanup during
            // super.dismiss(), skips its own unbind.
            bound = false;
            context.unbindService(connection);
        }
        ServerListeners.getInstance().removeListener(this);
		super.dismiss();
	}
	
	public void setSelectListener(DeviceSelectListener listener) {
		this.deviceSelectListener = listener;
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_button:
                // A tap during a spin is ignored, so browsing is resumed at most once per 3000 ms
                // spin.
                if (!animating) {
                    animating = true;
                    Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.refresh_anim);
                    operatingAnim.setRepeatMode(Animation.RESTART);
                    operatingAnim.setRepeatCount(Animation.INFINITE);
                    refreshButton.startAnimation(operatingAnim);
                    if (state == 0 && ssdpService != null) {
                        ssdpService.resumeBrowsing();
                    }
                    handler.postDelayed(stopAnimationTask, 3000);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeviceFound(String event, ServerInfo server) {
        if ("refresh.remove.vmsserver".equals(event)) {
            VmsLogger.info("Remove device in Playto list, the type is " + server.getVersion());
            synchronized (lock) {
                // Only the two play-to versions are acted on; every other server is ignored.
                if ("vms_playto_box".equals(server.getVersion())
                        || "vms_playto_win".equals(server.getVersion())) {
                    if (state == 0) {
                        // The removal is posted rather than done here, so the list is changed only
                        // on the handler's thread.
                        handler.post(new RemoveDeviceTask(this, server));
                    }
                }
            }
        } else if ("refresh.find.vmsserver".equals(event)) {
            synchronized (lock) {
                VmsLogger.info("Find new device in Playto list, the type is " + server.getVersion());
                if ("vms_playto_box".equals(server.getVersion())
                        || "vms_playto_win".equals(server.getVersion())) {
                    String share_name = server.getDeviceId();
                    String server_name = server.getName();
                    String server_address = server.getAddress();
                    int server_port = server.getPort();
                    String server_uuid = server.getUuid();
                    String server_extra = server.getExtra();
                    // Built with the same arguments and order as PlaytoServiceConnection and
                    // RemoveDeviceTask use, so the list lookups, which go through
                    // NetworkShare.equals, see the same field values on every path.
                    NetworkShare share = new NetworkShare(null,
                            server_name,
                            null,
                            null,
                            server_address,
                            server_port,
                            server.getVersion(),
                            "MediaVendor",
                            null,
                            null,
                            0,
                            share_name,
                            server_uuid,
                            server_extra
                    );
                    if (state == 0) {
                        handler.post(new AddDeviceTask(this, share));
                    }
                }
            }
        }
    }
}
