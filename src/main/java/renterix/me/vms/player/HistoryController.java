/*
 * Runs the paged history screen: it loads records in pages of pageSize, shows either the list or
 * the empty text, and supports a selection mode for deleting records. loadPage sends a range
 * request whose answer HistoryLoadCallback applies, updating loadedCount, totalCount, the footer
 * and noMoreData. HistoryScrollListener records the last visible position and calls checkLoadMore
 * to fetch the next page from loadedCount. initAdapter and setSortButton must be called before
 * bindViews, which wires the views and starts the first load. Deletion runs through
 * DeleteDialogListener, and the controller listens for app-wide results through VMSApp until
 * release.
 */
package renterix.me.vms.player;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.MessageDialog;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ConfigCallback;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.pla.lib.MultiColumnListView;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.adapter.HistoryAdapter;
import renterix.me.vms.ui.view.FootView;

public final class HistoryController extends ActionBarController implements View.OnClickListener, ResultCallback {
	LinearLayout loadingView;
	ConfigCallback historyRequest;
	MultiColumnListView listView;
	TextView emptyText;
	ImageButton sortButton;
	View filterBar;
	private ImageButton selectAllButton;
	private ImageButton deleteButton;
	HistoryAdapter adapter;
	FootView footView;
	private boolean allSelected;
	/**
	 * The number of records requested per page; HistoryLoadCallback also uses it to detect a short
	 * final page.
	 */
	int pageSize = 60;
	/**
	 * Set once a page shows that nothing more can be loaded; it blocks checkLoadMore until
	 * initAdapter resets it.
	 */
	boolean noMoreData = false;;
	/**
	 * Written by HistoryScrollListener as the first visible position plus the visible count minus
	 * one.
	 */
	protected int lastVisibleIndex;
	/**
	 * True while a page request is in flight; it prevents overlapping loads and tells refresh to
	 * cancel pending requests.
	 */
	protected boolean requesting = false;
	/**
	 * True only for scroll-triggered loads, so the load callback appends items instead of clearing
	 * the adapter first.
	 */
	boolean loadingMore;
	/** End and total of the last page the server answered. */
	int loadedCount;
	int totalCount;

	/** Shows the list or the empty text and enables the sort button accordingly. */
	static void showContent(HistoryController controller, Boolean hasData) {
		if (hasData) {
			controller.listView.setVisibility(View.VISIBLE);
			controller.emptyText.setVisibility(View.GONE);
			controller.sortButton.setImageResource(R.drawable.ic_history_sort_enabled);
			controller.sortButton.setEnabled(true);
		} else {
			controller.listView.setVisibility(View.GONE);
			controller.emptyText.setVisibility(View.VISIBLE);
			controller.sortButton.setImageResource(R.drawable.ic_history_sort_disabled);
			controller.sortButton.setEnabled(false);
		}
	}

	/**
	 * Always returns false; the load callback calls it after each answer.
	 */
	static boolean resetLoadingMore(HistoryController controller) {
		controller.loadingMore = false;
		return false;
	}

	/**
	 * Always returns true; the load callback calls it on the last page.
	 */
	static boolean markNoMoreData(HistoryController controller) {
		controller.noMoreData = true;
		return true;
	}

	public static void stop() {
	}

	/**
	 * Must run before bindViews, which hands the buttons to this adapter.
	 */
	public final void initAdapter() {
		adapter = new HistoryAdapter(activity);
		noMoreData = false;
	}

	public HistoryController(FragmentActivity act, Handler handler) {
		super(act, handler);
		historyRequest = LoaderFactory.createHistoryRequest(activity, this);
		// Registers for onResult; release removes the registration.
		VMSApp.getInstance().addListener(this);
	}

	@Override
	public final void enableActions() {
		super.enableActions();
		if (historyRequest != null)
			historyRequest.bind(this);
	}

	@Override
	public final void disableActions() {
		super.disableActions();
	}

	public final void release() {
		VMSApp.getInstance().removeListener(this);
	}

	public final void bindViews(View view) {
		loadingView = (LinearLayout) view.findViewById(R.id.loading_layout);
		listView = (MultiColumnListView) view.findViewById(R.id.history_list);
		emptyText = (TextView) view.findViewById(R.id.empty_tv);
		footView = new FootView(activity);
		filterBar = view.findViewById(R.id.filterbar);
		selectAllButton = (ImageButton) view.findViewById(R.id.list_select_all);
		deleteButton = (ImageButton) view.findViewById(R.id.list_delete);
		selectAllButton.setOnClickListener(this);
		selectAllButton.setTag("not_all");
		deleteButton.setOnClickListener(this);
		adapter.setActionButtons(selectAllButton, deleteButton);
		adapter.setSelectable(false);
		// loadedCount is 0 on the first bind, so the first page starts at record 0.
		loadPage(loadedCount);
		listView.setOnScrollListener(new HistoryScrollListener(this));
	}

	/**
	 * Cancels a running load, resets the page counters and makes a new request object before
	 * loading from 0. loadingMore stays false here, so the callback clears the old rows.
	 */
	public final void refresh() {
		if (requesting) {
			LoaderFactory.cancelRequests();
			requesting = false;
		}
		loadedCount = 0;
		totalCount = 0;
		historyRequest = LoaderFactory.createHistoryRequest(activity, this);
		loadPage(0);
	}

	public final void setSortButton(ImageButton sort) {
		sortButton = sort;
	}

	public final void toggleFilterBar() {
		// The visibility is flipped first and the mode is then read from it, so mode 1 means the
		// filter bar is shown.
		filterBar.setVisibility(filterBar.isShown() ? View.GONE : View.VISIBLE);
		adapter.setSelectionMode(filterBar.isShown() ? 1 : 0);
		adapter.setSelectable(false);
	}

	public final void handleBack() {
		// In selection mode, Back closes the filter bar and leaves the mode instead of finishing
		// the activity.
		if (adapter.getSelectionMode() == 1) {
			filterBar.setVisibility(filterBar.isShown() ? View.GONE : View.VISIBLE);
			adapter.setSelectionMode(filterBar.isShown() ? 1 : 0);
			adapter.setSelectable(false);
		} else {
			 activity.finish();
		}
	}

	private int getAdapterCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	/**
	 * Requests the range from `from` to from plus pageSize; for example, from 60 asks for records
	 * 60 to 120.
	 */
	private void loadPage(final int from) {
		if (loadingView != null)
			loadingView.setVisibility(View.VISIBLE);
		requesting = true;
		this.historyRequest.onConfigCount(new HistoryLoadCallback(this), from, pageSize + from);
	}

	/**
	 * Clears the in-flight flag first so a later scroll or refresh can load again.
	 */
	@Override
	public final void onError(Exception e, String actionName) {
		requesting = false;
		if ("getVmsHistoryRecord".equals(actionName)) {
			loadingView.setVisibility(View.GONE);
			if (e instanceof NetworkException) {
				// With rows already on screen, network and IO errors scroll the list back by
				// history_message_scroll_offset over 1000 ms before showing the toast; with an
				// empty list, only the toast is shown.
				if (getAdapterCount() == 0) {
					showToast(R.string.wifi_is_off);
				} else {
					int yscoll = (int) activity.getResources().getDimension(R.dimen.history_message_scroll_offset);
					listView.smoothScrollBy(-yscoll, 1000);
					showToast(R.string.wifi_is_off);
				}
			} else if (e instanceof jsonrpc.api.exception.RpcException) {
				showToast(R.string.prompt_unconnect_server);
			} else if (e instanceof IOException) {
				if (getAdapterCount() == 0) {
					showToast(R.string.prompt_getinfo_fail);
				} else {
					int yscoll = (int) activity.getResources().getDimension(R.dimen.history_message_scroll_offset);
					listView.smoothScrollBy(-yscoll, 1000);
					showToast(R.string.prompt_toast_timeout);
				}
			}
		}
	}

	/** Requests the next page once the last item is reached and more data is available. */
	public final void checkLoadMore() {
		VmsLogger.info("lastitem" + lastVisibleIndex + "c" + adapter.getCount());
		// Loads only when the last item is visible, no request is running, the list holds fewer
		// items than the total, and the load-more footer is still attached.
		if (lastVisibleIndex == adapter.getCount() && !requesting && adapter.getPath() != null
				&& adapter.getPath().size() != totalCount && listView.getFooterViewsCount() > 0) {
			if (!noMoreData) {
				loadingMore = true;
				loadPage(loadedCount);
			}
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.list_select_all:
				// A tag of "all" is read as the current state being all selected, so the new state
				// is its inverse.
				allSelected = ((String) selectAllButton.getTag()).equals("all");
				allSelected = !allSelected;
				adapter.setSelectable(allSelected);
				break;
			case R.id.list_delete:
				// Deletion waits for the dialog's confirmation, which is handled by
				// DeleteDialogListener.
				new MessageDialog(activity, new DeleteDialogListener(this)).showMessage();
				break;
		}
	}

	@Override
	public final void onResult(KeyValue keyvalue) {
		// A network-reconnect broadcast reloads the history only when the list is still empty.
		if ("resfresh.connect.networK".equals(keyvalue.getKey())) {
			if (getAdapterCount() == 0)
				refresh();
		}
	}
}
