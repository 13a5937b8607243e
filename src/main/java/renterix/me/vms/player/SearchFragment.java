/*
 * Runs a video search screen. SearchTextWatcher watches the typed text, and search sends a keyword
 * request through a fresh ConfigCallback, with SearchResultTask receiving the result. Results fill
 * the MediaGridAdapter shown in resultList. Three views share the area below the input: the
 * results container, the empty text and the result list. showContainer, showEmpty, showResults and
 * hideAll each leave at most one of them visible. Touching the input area or the list, or pressing
 * back, hides the soft keyboard.
 */
package renterix.me.vms.player;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.exception.RpcException;

import renterix.me.vms.R;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ConfigCallback;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.adapter.MediaGridAdapter;
import renterix.me.vms.ui.view.SearchLayout;
import renterix.me.vms.ui.view.gridviewwithheader.ListHeadersListView;

public final class SearchFragment extends BannerListBase implements View.OnClickListener, ResultCallback {
    
	/**
	 * Replaced on every search, so each request gets its own callback object.
	 */
	private ConfigCallback searchTask;
	private ImageButton backButton;
	ImageView clearButton;
	private EditText searchInput;
	private SearchLayout searchLayout;
	TextWatcher textWatcher;
	LinearLayout resultsContainer;
	TextView emptyView2;
	ListHeadersListView resultList;
	List<String> keywords;
	MediaGridAdapter adapter;
	List<VideoModel.SearchModle> searchResults;

	public SearchFragment(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		// The watcher is built here, before initViews attaches it to the input.
		this.searchTask = LoaderFactory.createConfigCallback(this.activity, this);
		this.textWatcher = new SearchTextWatcher(this);
	}

	final void showContainer() {
		// Visibility codes: 0 is View.VISIBLE and 8 is View.GONE. Each check skips a set call that
		// would change nothing.
		if (this.resultsContainer.getVisibility() != 0) {
			this.resultsContainer.setVisibility(View.VISIBLE);
		}

		if (this.emptyView2.getVisibility() == 0) {
			this.emptyView2.setVisibility(View.GONE);
		}

		if (this.resultList.getVisibility() == 0) {
			this.resultList.setVisibility(View.GONE);
		}

	}

	final void hideAll() {
		if (this.clearButton.getVisibility() == 0) {
			this.clearButton.setVisibility(View.GONE);
		}

		if (this.resultsContainer.getVisibility() == 0) {
			this.resultsContainer.setVisibility(View.GONE);
		}

		if (this.emptyView2.getVisibility() == 0) {
			this.emptyView2.setVisibility(View.GONE);
		}

		if (this.resultList.getVisibility() == 0) {
			this.resultList.setVisibility(View.GONE);
		}

	}

	final void showEmpty() {
		if (this.resultsContainer.getVisibility() == 0) {
			this.resultsContainer.setVisibility(View.GONE);
		}

		if (this.resultList.getVisibility() == 0) {
			this.resultList.setVisibility(View.GONE);
		}

		// Only a GONE empty view is shown here; one left INVISIBLE stays hidden.
		if (this.emptyView2.getVisibility() == 8) {
			this.emptyView2.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * initViews attaches the adapter created here, so init has to run first.
	 */
	public final void init() {
		this.adapter = new MediaGridAdapter(this.activity);
		this.keywords = new ArrayList<String>();
	}

	public static void loadData() {
	}

	public static void cancel() {
	}

	/**
	 * A new callback is made for each call instead of reusing the one from the constructor; the
	 * keyword and Boolean true go with SearchResultTask to onConfigUpdate.
	 */
	public final void search(String keyword) {
		this.searchTask = LoaderFactory.createConfigCallback(this.activity, this);
		this.searchTask.onConfigUpdate(new SearchResultTask(this), keyword, Boolean.valueOf(true));
	}

	@Override
	public final void onIndexSelected(int index) {
	}

	@Override
	final void onScrolled() {
	}

	@Override
	final void onScrollIdle(AbsListView view) {
	}

	public final void initViews(View view) {
		this.backButton = (ImageButton) view.findViewById(R.id.btn_back);
		this.backButton.setOnClickListener(this);
		this.searchInput = (EditText) view.findViewById(R.id.edt_search);
		this.clearButton = (ImageView) view.findViewById(R.id.img_clear);
		this.searchInput.addTextChangedListener(this.textWatcher);
		this.clearButton.setOnClickListener(this);
		this.emptyView2 = (TextView) view.findViewById(R.id.txt_empty_list2);
		this.resultsContainer = (LinearLayout) view.findViewById(R.id.ll_container);
		this.searchLayout = (SearchLayout) view.findViewById(R.id.rel_search_input);
		this.resultList = (ListHeadersListView) view.findViewById(R.id.list_search_result);
		this.resultList.setAdapter(this.adapter);
		this.searchLayout.setOnTouchListener(new SearchLayoutTouchListener(this));
		this.resultList.setOnTouchListener(new ListTouchListener(this));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	final void showResults() {
		if (this.resultsContainer.getVisibility() == 0) {
			this.resultsContainer.setVisibility(View.GONE);
		}

		if (this.emptyView2.getVisibility() == 0) {
			this.emptyView2.setVisibility(View.GONE);
		}

		// As in showEmpty, only a GONE list is made visible; an INVISIBLE one is left alone.
		if (this.resultList.getVisibility() == 8) {
			this.resultList.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The clear icon empties the input, and setText also fires textWatcher. Back hides the
	 * keyboard before finishing the activity.
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_clear :
				this.searchInput.setText("");
				break;
			case R.id.btn_back :
				this.hideKeyboard(this.backButton);
				this.activity.finish();
				break;
			default :
				break;
		}

	}

	/**
	 * Closes the soft keyboard for the window of the given view; only its window token is used, so
	 * any attached view works.
	 */
	public final void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) this.activity
				.getSystemService("input_method");
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Handles only getVmsSearch failures, and shows the result list first. The type checks run in
	 * order, so the first match picks the toast. For an I/O error, the message suggests pull to
	 * refresh when the adapter already holds paths. Other exception types show no toast.
	 */
	@Override
	public final void onError(Exception e, String method) {
		if ("getVmsSearch".equals(method)) {
			List<String> items = null;
			this.showResults();
			if (e instanceof NetworkException) {
				this.showToast(R.string.network_failed);
			} else if (e instanceof RpcException) {
				this.showToast(R.string.server_error);
			} else if (e instanceof IOException) {
				if (this.adapter != null) {
					items = this.adapter.getPath();
				}

				if (items != null && items.size() != 0) {
					this.showToast(R.string.video_list_loading_failed_pull_refresh);
				} else {
					this.showToast(R.string.video_list_loading_failed);
				}
			}
		}

	}

	@Override
	public final void onResult(KeyValue result) {
	}
}
