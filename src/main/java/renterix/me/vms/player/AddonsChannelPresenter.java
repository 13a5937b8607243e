/*
 * Drives the right-hand channel menu. initialize creates the ChannelLoader and the adapter,
 * bindViews attaches them to the layout, and loadChannels requests the add-on video sources sorted
 * by name. Results come back through holder, which the loader hands to runOnUi for the given
 * handler's thread. The tiled_display preference is shared state: the checkbox writes it and a
 * channel tap reads it. The fromSecond flag, set on each load, decides whether opening a channel
 * or toggling tiles also finishes the current activity.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import java.util.List;

import jsonrpc.api.call.model.ChannelsModel;
import jsonrpc.api.result.FileInfoResponse;

import renterix.me.vms.R;
import renterix.me.vms.lib.factory.ChannelLoader;
import renterix.me.vms.lib.factory.LibraryChangeListener;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.ui.activity.AddonsChannelDetailActivity;
import renterix.me.vms.ui.adapter.FileItemAdapter;

/**
 * The channel menu (right drawer): the list or tiled display of a channel's items, and the add-on
 * channels by name; a tap opens the channel's detail screen, in place of the current one when the
 * menu was opened from a detail screen.
 */
public final class AddonsChannelPresenter implements LibraryChangeListener,
        AdapterView.OnItemClickListener {

    private final FragmentActivity activity;
    private final Handler handler;
    private ChannelLoader loader;
    private FileItemAdapter adapter;
    /**
     * Set by loadChannels; when true the menu sits on a channel detail screen, which is replaced
     * rather than stacked.
     */
    private boolean fromSecond;

    private final ResultHolder<FileInfoResponse> holder = new ResultHolder<FileInfoResponse>() {
        @Override
        public void run() {
            // value is null when the call returned nothing, so files is read only when a response
            // is present.
            adapter.setItems(value == null ? null : value.files, true);
        }
    };

    public AddonsChannelPresenter(FragmentActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Must run before bindViews, which hands the adapter created here to the list.
     */
    public final void initialize() {
        loader = new ChannelLoader(activity);
        loader.register(this);
        adapter = new FileItemAdapter(activity);
    }

    public final void bindViews(View root) {
        CheckBox tiled = (CheckBox) root.findViewById(R.id.tiled_mode);
        tiled.setChecked(PreferencesStore.getBoolean("tiled_display", false));
        tiled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The channels open tiled from now on; a channel on screen opens again in the mode.
                PreferencesStore.putBoolean("tiled_display", checked);
                if (fromSecond) {
                    // The detail screen restarts from a copy of its own intent with show_mode
                    // updated, then finishes, so it redraws as a list or a grid.
                    activity.startActivity(new Intent(activity.getIntent()).putExtra("show_mode", checked));
                    activity.finish();
                }
            }
        });
        ListView list = (ListView) root.findViewById(R.id.addons_menu_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    public final void loadChannels(boolean fromSecond) {
        this.fromSecond = fromSecond;
        // The flag is stored before the request, so taps on the loaded items see the right mode.
        loader.load(holder, "addons://sources/video/?order=name");
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<ChannelsModel.FileItem> items = adapter.getPath();
        // Ignores taps past the loaded items, for example before the first result has arrived.
        if (items == null || position >= items.size()) {
            return;
        }
        ChannelsModel.FileItem item = items.get(position);
        Intent intent = new Intent(activity, AddonsChannelDetailActivity.class);
        // The detail screen gets the current tiled preference as show_mode, along with the
        // channel's name and path.
        intent.putExtra("show_mode", PreferencesStore.getBoolean("tiled_display", false));
        intent.putExtra("channel_name", item.name);
        intent.putExtra("channel_path", item.path);
        activity.startActivity(intent);
        // From a detail screen the old one closes, so detail screens do not pile up as the user
        // moves between channels.
        if (fromSecond) {
            activity.finish();
        }
    }

    @Override
    public final void handleError(Exception e, String method) {
    }

    @Override
    public final void runOnUi(Runnable result) {
        // Loader results are posted to the handler, so adapter updates run on that handler's
        // thread.
        handler.post(result);
    }
}
