package renterix.me.vms.player;

import android.content.Context;
import android.content.Intent;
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

import jsonrpc.api.core.MediaItem;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.factory.RemoteFactory;
import renterix.me.vms.lib.model.VmsInfo;
import renterix.me.vms.lib.rpc.ScanApi;
import renterix.me.vms.lib.rpc2.ProviderFactory;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.ui.activity.BrowsePictureActivity;
import renterix.me.vms.ui.adapter.PictureGridAdapter;

/**
 * The photos of one month (extras picture_year, picture_month), grouped by runs of days with the
 * same places; a tap opens the full-screen viewer.
 */
public final class PictureDetailPresenter extends ActionBarController implements
		AdapterView.OnItemClickListener {
	/** One load at a time for all detail pages: the day-group cache behind the scan is shared. */
	static volatile boolean stopped;
	private GridView gridView;
	private PictureGridAdapter adapter;
	private List<VmsInfo> pictures = new ArrayList<VmsInfo>();

	public PictureDetailPresenter(FragmentActivity activity, Handler handler) {
		super(activity, handler);
	}

	public final void start() {
		stopped = false;
	}

	public final void bindViews(View rootView) {
		gridView = (GridView) rootView.findViewById(R.id.picture_grid_view);
		adapter = new PictureGridAdapter(activity);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		load();
	}

	public final void resume() {
		enableActions();
	}

	public final void pause() {
		disableActions();
	}

	public static void stop() {
		stopped = true;
	}

	public final void destroy() {
		pictures.clear();
	}

	/**
	 * Back, from the title bar or from the device through FragmentManagerActivity.onBackPressed,
	 * closes the month.
	 */
	public final void refresh() {
		activity.finish();
	}

	/** Loads the month. */
	final void load() {
		Intent intent = activity.getIntent();
		final int year = Integer.parseInt(intent.getStringExtra("picture_year"));
		final int month = Integer.parseInt(intent.getStringExtra("picture_month"));
		final Bundle filter = intent.getExtras();
		RemoteFactory.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					final List<VmsInfo> list = loadMonth(activity, year, month, filter);
					runOnUi(new Runnable() {
						@Override
						public void run() {
							if (!stopped) {
								showPictures(list);
							}
						}
					});
				} catch (Exception e) {
					handleError(e, "load");
				}
			}
		});
	}

	final void showPictures(List<VmsInfo> list) {
		pictures = list;
		adapter.setItems(list, true);
	}

	final List<VmsInfo> getPictures() {
		return pictures;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openViewer(activity, pictures, position);
	}

	/** Hands the list to BrowsePictureActivity through VMSApp.rpcItems and opens it at position. */
	static void openViewer(Context context, List<VmsInfo> list, int position) {
		VMSApp.getInstance().rpcItems = new ArrayList<MediaItem>(list);
		Intent intent = new Intent(context, BrowsePictureActivity.class);
		intent.putExtra("position", position);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The pictures of year/month that pass the place (location.key), device (device_uuid.key, the
	 * uuids the menu writes) and camera (device.model) filters of the bundle, ready for
	 * PictureGridAdapter: the day range is the header, the places its name, the group id its key.
	 */
	static List<VmsInfo> loadMonth(Context context, int year, int month, Bundle filter) throws Exception {
		String all = context.getString(R.string.common_all);
		List<String> cities = filterList(filter, "location.key", all);
		List<String> devices = filterList(filter, "device_uuid.key", all);
		List<String> cameras = filterList(filter, "device.model", all);
		String range = year + "-" + month;
		ScanApi scan = ProviderFactory.getStorageProvider(context);
		List<VmsInfo> list = new ArrayList<VmsInfo>();
		int total = scan.startScan(1, "0", cities, devices, cameras, false, range);
		if (total > 0) {
			List<VmsInfo> found = scan.listScanResults(1, String.valueOf(year * 100 + month), total, devices,
					cameras, cities, range);
			scan.setScanEnabled(false);
			if (found != null) {
				for (VmsInfo info : found) {
					info.setSubtitle(info.getPath());
					info.setGenre(info.getDayRange());
					info.setDirector(info.getCities() == null ? null : StringUtils.joinStrings("/", info.getCities()));
					info.setDuration(info.getGroupId());
					list.add(info);
				}
			}
		}
		return list;
	}

	/** The comma-separated choices under key; none for the menu's "all". */
	private static List<String> filterList(Bundle filter, String key, String all) {
		String value = filter == null ? null : filter.getString(key);
		return TextUtils.isEmpty(value) || all.equals(value) ? null : new ArrayList<String>(Arrays.asList(value.split(",")));
	}

	@Override
	public final void onError(Exception e, String method) {
		showToast(R.string.toast_nonwifi_tip);
	}
}
