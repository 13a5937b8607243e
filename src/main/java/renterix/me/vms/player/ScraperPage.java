/*
 * Shows the scraper results held in the app-wide scraperDetail and lets the user apply one to a
 * media item. The constructor takes scraperDetail from VMSApp and creates a scrape callback.
 * bindViews fills the list when there are results and shows the no-result layout otherwise.
 * setMediaInfo must run before a tap, because onItemClick sends mediaId, mediaName and mediaPath
 * along with the picked result to the scrape-by-id request. The request runs under a loading
 * dialog that the user cannot cancel. onError turns failures reported for the "vmsScraperById"
 * caller into messages.
 */
package renterix.me.vms.player;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.IOException;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.BackPressDialog;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ScrapeCallback;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.ui.adapter.ScraperInfoAdapter;

public final class ScraperPage extends ActionBarController implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView scraperListView;
	private VideoModel.ScraperDetail scraperDetail;
	private ImageView posterImg;
	private ScraperInfoAdapter scraperAdapter;
	private ScrapeCallback scraperTaskRunner;
	private BackPressDialog loadingDialog;
	private int mediaId;
	String mediaName;
	String mediaPath;
	private LinearLayout noResultLayout;
	private LinearLayout resultLayout;

	public ScraperPage(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		scraperTaskRunner = LoaderFactory.createScrapeCallback(activity, this);
		VMSApp app = VMSApp.getInstance();
		// Only the reference is taken here; bindViews reads its items list later.
		scraperDetail = app.scraperDetail;
	}

	public void bindViews(View view) {
		noResultLayout = (LinearLayout) view
				.findViewById(R.id.empty_view_no_result);
		resultLayout = (LinearLayout) view
				.findViewById(R.id.empty_view_result_found);
		posterImg = (ImageView) view.findViewById(R.id.poster_place_holder);
		Bitmap holder = BitmapUtils.loadBitmap(activity, R.drawable.holder_poster);
		posterImg.setImageBitmap(holder);
		// The list view, adapter and click listener are set up only when there is at least one
		// item. With no items, scraperAdapter stays null and no row clicks can arrive.
		if (scraperDetail.items.size() > 0) {
			scraperListView = (ListView) view
					.findViewById(R.id.scraper_listview);
			scraperAdapter = new ScraperInfoAdapter(activity);
			scraperAdapter.setItems(scraperDetail.items, false);
			scraperListView.setAdapter(scraperAdapter);
			scraperListView.setOnItemClickListener(this);
			noResultLayout.setVisibility(View.GONE);
		} else {
			resultLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

	}

	public static void reset() {

	}

	@Override
	public void disableActions() {
		super.disableActions();

	}

	@Override
	public void enableActions() {
		super.enableActions();
		if (scraperTaskRunner != null) {
			// Registers this page again each time actions are enabled, so scrape results and
			// errors reach it.
			scraperTaskRunner.setListener(this);
		}
	}

	@Override
	public void onError(Exception ex, String caller) {
		// Errors from any other caller are ignored. NetworkException is tested before IOException,
		// and an exception of any other type shows no message.
		if ("vmsScraperById".equals(caller)) {
			if (ex instanceof NetworkException) {
				showMessageId(R.string.scraper_network_disconnected);
			} else if (ex instanceof IOException) {
				showMessageId(R.string.server_connect_server_out);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Throws NetworkException when no network is available, which skips the dialog and the
			// request and shows the disconnected message instead.
			NetworkUtils.requireNetwork(activity);
			// position indexes the adapter's list directly, so it relies on the rows keeping the
			// order given to setItems in bindViews.
			VideoModel.ScraperInfo scraperInfo = scraperAdapter.getPath().get(
					position);
			Resources res = activity.getResources();
			String message = res.getString(R.string.scraper_loading);
			loadingDialog = new BackPressDialog(activity, message);
			// Neither an outside touch nor the back key closes the dialog, so it stays up until
			// dismissLoadingDialog runs.
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
			// The media fields come from setMediaInfo, the result id and title come from the
			// tapped row, and the scraper id comes from scraperDetail. ScrapeResultCallback
			// receives this page.
			scraperTaskRunner.onScrapeById(new ScrapeResultCallback(this),
					Integer.valueOf(mediaId), mediaName, scraperInfo.id,
					mediaPath, scraperDetail.id, scraperInfo.title);
		} catch (NetworkException e) {
			showMessageId(R.string.scraper_network_disconnected);
			e.printStackTrace();
		}

	}

	public void setMediaInfo(int mediaId, String mediaName, String mediaPath) {
		this.mediaId = mediaId;
		this.mediaName = mediaName;
		this.mediaPath = mediaPath;
	}

	protected void dismissLoadingDialog() {
		// Skips dismissal when no dialog was created or the activity is gone or finishing.
		if (loadingDialog != null && activity != null
				&& !activity.isFinishing()) {
			loadingDialog.dismiss();
		}

	}

}
