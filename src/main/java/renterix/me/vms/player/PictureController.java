/*
 * Loads every picture matching the current filter on the shared executor and hands the result to
 * the grid on the UI thread. queryBundle is the state shared between filter events and loads. Each
 * filter or show-mode event clears the shown items and loads again. init must come before
 * bindViews, which starts the first load, and release removes the event listener that init added.
 */
package renterix.me.vms.player;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jsonrpc.api.call.model.PictureModel;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.factory.RemoteFactory;
import renterix.me.vms.lib.model.VmsInfo;
import renterix.me.vms.lib.rpc2.ProviderFactory;
import renterix.me.vms.prefs.BrowseState;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.adapter.PictureGridAdapter;

/**
 * The photos tab: the server's months (positions) and their pictures, newest month first, grouped
 * by date and narrowed by the filters of queryBundle (BrowseState's picture bundle).
 */
public final class PictureController extends ActionBarController implements
		AdapterView.OnItemClickListener, ResultCallback {
	/**
	 * A filter event replaces the whole bundle, while a show-mode event writes into it. loadData
	 * reads it once per call.
	 */
	public Bundle queryBundle;
	private List<PictureModel.PictureDates> positions;
	private List<VmsInfo> pictureList;
	private GridView gridView;
	private PictureGridAdapter adapter;

	public PictureController(FragmentActivity activity, Handler handler) {
		super(activity, handler);
	}

	public final void init() {
		// Must run before bindViews, since bindViews loads at once and reads queryBundle.
		queryBundle = new BrowseState().getPictureBundle();
		VMSApp.getInstance().addListener(this);
	}

	/** The filter menu's choices (PictureFilterFragment): the pictures are loaded again. */
	@Override
	public final void onResult(KeyValue event) {
		if ("picture_filter_type".equals(event.getKey())) {
			queryBundle = (Bundle) event.getValue();
		} else if ("picture_showmode_type".equals(event.getKey())) {
			// queryBundle must be non-null here, and the event value must be an Integer.
			queryBundle.putInt("show_mode.key", ((Integer) event.getValue()).intValue());
		} else {
			return;
		}
		// Old items are cleared before the new load, so pictures from the old filter are not shown
		// while it runs.
		reset();
		loadData();
	}

	public final void bindViews(View rootView) {
		gridView = (GridView) rootView.findViewById(R.id.picture_grid_view);
		adapter = new PictureGridAdapter(activity);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		loadData();
	}

	public final void resume() {
		enableActions();
	}

	public final void pause() {
		disableActions();
	}

	public final void stop() {
		PictureDetailPresenter.stop();
	}

	public final void release() {
		VMSApp.getInstance().removeListener(this);
		reset();
	}

	/** 0 while the months are shown, 1 for the pictures (show_mode.key). */
	public final int getMediaType() {
		return queryBundle == null ? 0 : queryBundle.getInt("show_mode.key", 0);
	}

	public final List getPositions() {
		return positions;
	}

	public final List getPictureList() {
		return pictureList;
	}

	public final void reset() {
		positions = null;
		pictureList = null;
		if (adapter != null) {
			// An empty list is set rather than null, so the grid shows nothing until showData
			// arrives.
			adapter.setItems(new ArrayList<VmsInfo>(), true);
		}
	}

	/** Asks the server for its months, then for the pictures of each month, off the UI thread. */
	public final void loadData() {
		PictureDetailPresenter.stopped = false;
		// The reference is captured now, so a later filter event that replaces queryBundle does
		// not change this load.
		final Bundle filter = queryBundle;
		// The time filter names months as "year.month" (DateFilterLoader's rows).
		String time = filter == null ? null : filter.getString("time.key");
		// An empty time or the common_all text means no month filter. months then stays null and
		// every month is loaded.
		final List<String> months = TextUtils.isEmpty(time) || time.equals(activity.getString(R.string.common_all))
				? null : Arrays.asList(time.split(","));
		RemoteFactory.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					final List<PictureModel.PictureDates> dates = ProviderFactory.getScanProvider(activity).listDates();
					final List<VmsInfo> list = new ArrayList<VmsInfo>();
					// Both loops run backwards, so the last year and its last month are requested
					// first.
					for (int i = dates.size() - 1; i >= 0; i--) {
						PictureModel.PictureDates year = dates.get(i);
						for (int j = year.months.size() - 1; j >= 0; j--) {
							// Months are matched as year.month strings, and a month not in the
							// filter is skipped without a request.
							if (months != null && !months.contains(year.year + "." + year.months.get(j).month)) {
								continue;
							}
							list.addAll(PictureDetailPresenter.loadMonth(activity, year.year.intValue(),
									year.months.get(j).month.intValue(), filter));
						}
					}
					// showData touches the adapter, so it runs on the UI thread.
					runOnUi(new Runnable() {
						@Override
						public void run() {
							showData(dates, list);
						}
					});
				} catch (Exception e) {
					// Any failure, including one loading a single month, drops the whole result,
					// and nothing new is shown.
					handleError(e, "loadData");
				}
			}
		});
	}

	final void showData(List<PictureModel.PictureDates> dates, List<VmsInfo> list) {
		positions = dates;
		pictureList = list;
		if (adapter != null) {
			adapter.setItems(list, true);
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes pictureList directly, so the adapter must hold that same list.
		PictureDetailPresenter.openViewer(activity, pictureList, position);
	}

	@Override
	public final void onError(Exception e, String method) {
		// Every failure, whatever its method tag, shows the same toast.
		showToast(R.string.toast_nonwifi_tip);
	}
}
