/*
 * Lists AirPlay receivers discovered over the network and lets the user pick one. onCreate
 * registers the fragment with ServerListeners, onActivityCreated binds JmDNSService with the
 * find-airplay action, and DeviceServiceConnection resumes browsing once the binder arrives.
 * Browse events reach onDeviceFound, are moved to the UI thread as BrowseEventRunnable, and end in
 * addDevice or removeDevice. Every three seconds RefreshTimerTask posts UpdateProgressRunnable to
 * blink the progress bar and to show the empty view while no device is listed. A click in
 * DeviceClickListener returns the chosen device to the activity, and onDestroy undoes the binding,
 * the timer and the listener registration.
 */
package renterix.me.vms.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import cn.pellador.airplay.DeviceInfo;
import renterix.me.vms.R;
import renterix.me.vms.lib.browse.BrowseCallback;
import renterix.me.vms.lib.browse.JmDNSService;
import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.browse.ServerListeners;
import renterix.me.vms.listener.ListingView;
import renterix.me.vms.ui.adapter.AirPlayDeviceAdapter;

public class AirPlayFragment extends Fragment implements
        BrowseCallback {

    private NoScrollListView listView;
    private FragmentActivity activity;
    private List<DeviceInfo> devices;
    AirPlayDeviceAdapter adapter;
    TextView emptyView;
    private View rootView;
    private ListingView host;

    JmDNSService jmDNSService;
    ProgressBar progressBar;
    /**
     * Bound to the looper of the thread that constructs the fragment. RefreshTimerTask posts
     * through it, so timer ticks touch views on that thread rather than on the Timer thread.
     */
    Handler handler = new Handler();
    /**
     * Set true only by DeviceServiceConnection once the service connects, and reset in onDestroy
     * after unbinding. onActivityCreated checks it before binding, and onDestroy checks it before
     * unbinding.
     */
    boolean bound = false;

    private Timer timer;
    private TimerTask refreshTask;

    private ServiceConnection serviceConnection;

    public AirPlayFragment() {
        refreshTask = new RefreshTimerTask(this);

        serviceConnection = new DeviceServiceConnection(this);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement ListingView, or this cast throws ClassCastException.
        // onCreateView reads the preselected device from it.
        host = (ListingView) activity;

        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        ServerListeners.getInstance().addListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!bound) {
            Intent intent = new Intent(activity, JmDNSService.class);
            intent.setAction("action.find.airplay");
            activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        timer = new Timer();
        // The first refresh fires after 3000 ms and then repeats every 3000 ms until onDestroy
        // cancels the task and the timer. onCreateView has already run at this point, so the views
        // the task touches exist.
        timer.schedule(refreshTask, 3000, 3000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_airplay, null);

        DeviceInfo airPlayServer = host.getAdapter();

        progressBar = (ProgressBar) rootView.findViewById(R.id.wait_progressBar);
        listView = (NoScrollListView) this.rootView.findViewById(R.id.device_list);
        emptyView = (TextView) this.rootView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        adapter = new AirPlayDeviceAdapter(activity);
        devices = new ArrayList<DeviceInfo>();
        // The device currently chosen in the host, if any, is listed first and marked selected at
        // position 0 before any browse result arrives.
        if (airPlayServer != null) {
            devices.add(airPlayServer);
            adapter.selectItem(0);
        }
        adapter.setItems(devices, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DeviceClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bound) {
            if (jmDNSService != null) {

                // Browsing is paused before the binding is released, while the service reference
                // is still usable.
                jmDNSService.pauseBrowsing();
            }
            activity.unbindService(serviceConnection);
            bound = false;
        }

        // Both the task and the timer are cancelled so that no further UpdateProgressRunnable is
        // posted against the destroyed views.
        refreshTask.cancel();
        timer.cancel();

        ServerListeners.getInstance().removeListener(this);
    }

    public final void addDevice(DeviceInfo serverInfo) {
        // Ignores calls made before onCreateView has created the list, devices without a hex id,
        // and devices already listed as judged by DeviceInfo.equals. A newly added device hides
        // the empty view.
        if (this.devices != null && serverInfo != null && serverInfo.getHexId()!=null && !this.devices.contains(serverInfo)) {
            this.emptyView.setVisibility(View.GONE);
            this.devices.add(serverInfo);
            adapter.notifyDataSetChanged();
        }
    }

    public final void removeDevice(DeviceInfo serverInfo) {
        if (this.devices != null && serverInfo != null && serverInfo.getHexId()!=null && this.devices.contains(serverInfo)) {
            this.devices.remove(serverInfo);
            adapter.notifyDataSetChanged();
            List<DeviceInfo> path = adapter.getPath();
            // The empty view is shown once the adapter has no rows left. addDevice hides it again.
            if ((path == null || path.size() == 0)) {
                this.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onDeviceFound(String event, ServerInfo deviceInfo) {
        // Browse callbacks may arrive off the UI thread, so the event is posted there. It is
        // dropped when the fragment has no activity or the activity is finishing.
        if ((getActivity() != null) && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new BrowseEventRunnable(this, deviceInfo, event));
        }
    }
}
