package renterix.me.vms.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.ChannelsModel;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.prefs.BrowseState;
import renterix.me.vms.prefs.FilterStore;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.activity.AddonsChannelDetailActivity;
import renterix.me.vms.ui.adapter.ChannelFileAdapter;

public final class ChannelListController extends BaseGridFragment implements
		View.OnClickListener, ResultCallback {
	
	/**
	 * Sort field: 2 sorts by name, any other value sorts by recency.
	 */
	private int sortKey;

	/**
	 * Direction: for name sorting 1 selects "name" and anything else "d-name"; for recency 0
	 * selects "recent" and anything else "d-recent".
	 */
	private int orderBy;

	/**
	 * Bundle carrying "sort.key" and "orderby.key", replaced by the sort-change event; when null,
	 * loadData uses its defaults.
	 */
	public Bundle sortArgs;
	
	/**
	 * Handles the loader's answer: it ends the pull-to-refresh, shows the list, clears old items
	 * first when loading is set, then frees loadData for the next call; a null answer or an empty
	 * file list moves to state 2 and the error view.
	 */
	private ResultHolder<jsonrpc.api.result.FileInfoResponse> resultHolder = new ResultHolder<jsonrpc.api.result.FileInfoResponse>() {

		public void run() {
			pullRefresh.onRefreshComplete();
			showList();
			if (loading) {
				adapter.clearItems();
				loading = false;
			}
			isLoading = false;
			if (value != null && value.files != null
					&& value.files.size() > 0) {
				adapter.setItems(value.files, true);
			} else {
				state = 2;
				showError(2, 8);
			}
		}
	};
	
	/**
	 * Registers on VMSApp's event bus and creates the adapter; it must come before bindViews,
	 * which hands this adapter to the grid.
	 */
	public final void init() {
		VMSApp.getInstance().addListener(this);
		adapter = new ChannelFileAdapter(activity);
	}

	public ChannelListController(FragmentActivity activity, Handler handler) {
		super(activity, handler);
	}

	@Override
	public final void bindViews(View root) {
		super.bindViews(root);
		gridView.setAdapter(adapter);

	}
	
	@Override
	public final void loadData() {
		// A second call while a request is outstanding is dropped; isLoading is cleared only by
		// resultHolder or onError.
		if (isLoading) {
			return;
		}
		isLoading = true;
		sortKey = sortArgs == null ? 2 : sortArgs
				.getInt("sort.key", 2);
		// Default direction depends on the field: with no sortArgs, sortKey is 2 and orderBy 0,
		// which gives "order=d-name"; sortKey 1 with no saved direction gives orderBy 1 and
		// "order=d-recent".
		int defaultValue = sortKey == 2 ? 0 : 1;
		orderBy = sortArgs == null ? defaultValue : sortArgs
				.getInt("orderby.key", defaultValue);

		String order = null;
		if (sortKey == 2) {
			order = orderBy == 1 ? "addons://sources/video/?order=name"
					: "addons://sources/video/?order=d-name";
		} else {

			order = orderBy == 0 ? "addons://sources/video/?order=recent"
					: "addons://sources/video/?order=d-recent";
		}
		loader.load(resultHolder, order);
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long which) {
		// The click position indexes the adapter's current path list; a null list or a null entry
		// opens nothing.
		List<ChannelsModel.FileItem> dlist = adapter.getPath();
		if (dlist != null) {
			ChannelsModel.FileItem mChannelData = dlist.get(position);
			if (mChannelData != null) {
				boolean isTilled = PreferencesStore.getBoolean(
						"tiled_display", false);
				Intent mIntent = new Intent(activity,
						AddonsChannelDetailActivity.class);
				// The detail screen receives the tiled-display preference along with the channel's
				// name and path.
				mIntent.putExtra("show_mode", isTilled);
				mIntent.putExtra("channel_name", mChannelData.name);
				mIntent.putExtra("channel_path", mChannelData.path);

				activity.startActivity(mIntent);
			}
		}
	}

	@Override
	public final void onError(Exception e, String method) {
		// Only failures of "getVmsChannelsList" are handled; errors from any other method are
		// ignored here.
		if (!"getVmsChannelsList".equals(method)) {
			return;
		}
		if (pullRefresh != null)
			pullRefresh.onRefreshComplete();
		isLoading = false;
		// NetworkException is tested before IOException, so it takes this branch even if it is
		// also an IOException; it shows the error view only when nothing is listed yet.
		if ((e instanceof NetworkException)) {
			List<ChannelsModel.FileItem> list = getItems();
			if ((list == null) || (list.size() == 0)) {
				showError(0, 999);
			}
		}
		else if ((e instanceof jsonrpc.api.exception.RpcException)) {
			showError(1, 8);
		} 
		else if ((e instanceof IOException)) {
			List<ChannelsModel.FileItem> list = getItems();
			if ((list != null) && (list.size() != 0)) {
				showToast(R.string.check_network);
				return;
			}
			showError(3, 0);
			return;
		}
	}

	@Override
	public final void onResult(KeyValue event) {
		if ("channel_main_sort_mode_changed".equals(event.getKey())) {
			// The new Bundle drives loadData's sort and direction; the list is emptied and the
			// empty view shown before the reload.
			this.sortArgs = ((Bundle) event.getValue());
			showEmptyView();
			adapter.clearItems();
			reload();
			loadData();
		}

		else if ("clear_vms_data".equals(event.getKey())) {

			new BrowseState();
			// Preference keys are suffixed with the order mode, clamped to at least 1: mode 0 or 1
			// writes "channel_sort_key1" and "channel_orderby_key1", reset to name sorting (2)
			// with direction 1.
			int userId = Math.max(1, VMSApp.getInstance().getOrderMode());
			FilterStore.putInt("channel_sort_key" + userId, 2);
			FilterStore.putInt("channel_orderby_key" + userId, 1);
			adapter.clearItems();
		}
	}

	@Override
	public final void enableActions() {
		super.enableActions();

		// The loader is registered only when one exists, so enableActions is safe before the
		// loader is set.
		if(loader!=null){
		   loader.register(this);
		}

	}

	@Override
	public final void disableActions() {
		super.disableActions();
	}

	public static void reset() {

	}

	public static void release() {

	}
}
