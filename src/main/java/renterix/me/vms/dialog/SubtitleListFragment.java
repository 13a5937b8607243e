/*
 * Lists the hosting activity's subtitle entries and returns the one the user picks. The host must
 * implement ListingView. The subtitle groups come from the host's getFilters while the host
 * reports itself not loaded, and from the presenter's subtitle map after that. Only the "outer"
 * group is shown. onCreateView finds the views before onActivityCreated fills them. A chosen item
 * goes back as an activity result with code 11, and then the activity finishes.
 */
package renterix.me.vms.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import renterix.me.media.model.ScanSettings;
import renterix.me.vms.R;
import renterix.me.vms.listener.ListingView;
import renterix.me.vms.player.VideoPlayerPresenter;
import renterix.me.vms.ui.adapter.CheckListAdapter;

/**
 * 字幕列表
 * 
 */

public class SubtitleListFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageButton closeButton;
	private ListView listView;
	private TextView headerText;
	private TextView emptyText;

	private ListingView host;

	private Activity activity;
	private CheckListAdapter adapter;

	private String currentPath;

	private Map<String, List<ScanSettings>> subtitleGroups;

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		// The cast throws ClassCastException if the activity does not implement ListingView.
		this.host = (ListingView) activity;
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		VideoPlayerPresenter presenter = host.getSearchResult();
		currentPath = presenter.getSubtitleFilePath();

		if (!host.isLoaded()) {
			subtitleGroups = host.getFilters();
		} else {
			subtitleGroups = presenter.getSubtitleMap();
		}

		// A null or empty map, or a missing or empty "outer" list, shows the empty message and
		// leaves adapter null, which turns item clicks into no-ops.
		if (subtitleGroups == null || subtitleGroups.size() == 0
				|| subtitleGroups.get("outer") == null
				|| subtitleGroups.get("outer").size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.msg_no_video);
			return;
		} else {
			emptyText.setVisibility(View.GONE);
		}

		List<ScanSettings> subs = subtitleGroups.get("outer");
		adapter = new CheckListAdapter(activity);
		int size = subs.size();
		// Preselects the entry whose getExcludePattern equals the player's current subtitle path.
		// If the second entry matches, index 1 is selected and the scan stops. No match, or a null
		// path, selects nothing.
		for (int i = 0; i < size; i++) {
			ScanSettings filter = subs.get(i);
			String subPath = filter.getExcludePattern();
			if (currentPath != null && currentPath.equals(subPath)) {
				adapter.selectItem(i);
				break;
			}
		}
		adapter.setItems(subs, false);
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_subtitle_browse, null);

		listView = (ListView) view.findViewById(R.id.subtitles_list_view);

		closeButton = (ImageButton) view
				.findViewById(R.id.subtitle_browse_close);
		closeButton.setOnClickListener(this);

		listView.setOnItemClickListener(this);
		listView.setHeaderDividersEnabled(true);
		listView.setFooterDividersEnabled(true);
		listView.setOnItemClickListener(this);

		headerText = (TextView) view.findViewById(R.id.subtitle_browse_caption);
		headerText.setVisibility(View.GONE);

		emptyText = (TextView) view.findViewById(R.id.subtitle_browse_empty);

		return view;
	}

	/**
	 * 关闭按钮
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.subtitle_browse_close:
			host.setSortOrder(1);
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapter == null) {
			return;
		}

		// The entry is taken from the adapter's list by click position. Its exclude pattern,
		// hidden-scan flag and folder path are returned as the subpath, subouter and subname
		// extras.
		List<ScanSettings> paths = adapter.getPath();
		if (paths != null) {
			ScanSettings filter = paths.get(position);
			String path = filter.getExcludePattern();
			boolean isOuter = filter.isScanHidden();
			String name = filter.getFolderPath();

			// The clicked row is marked selected and the list refreshed before the result is set.
			adapter.selectItem(position);
			adapter.notifyDataSetChanged();

			Intent i = new Intent();
			i.putExtra("subouter", isOuter);
			i.putExtra("subname", name);
			i.putExtra("subpath", path);
			activity.setResult(11, i);
			activity.finish();
		}
	}
}
