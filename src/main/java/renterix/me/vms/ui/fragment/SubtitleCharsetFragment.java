/*
 * Subtitle charset picker that shows the names from MediaFileUtils with the saved choice
 * highlighted. Taps are handled by SubtitleCharsetItemClickListener, which saves and returns the
 * choice; the confirm and back buttons instead ask the host activity to change its sort order. The
 * host activity must implement ListingView.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.listener.ListingView;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.ui.adapter.SelectableListAdapter;

public class SubtitleCharsetFragment extends BaseTitleFragment implements
		View.OnClickListener {
	private ImageButton confirmButton;
	private ListingView host;
	SelectableListAdapter adapter;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast runs before super.onAttach, so a host activity that is not a ListingView fails
		// here with a ClassCastException.
		host = (ListingView) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layoutView = inflater.inflate(
				R.layout.activity_getsettingitem_lay, null);
		confirmButton = (ImageButton) layoutView.findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(this);
		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Saved charset index under subcharchoose, 0 when never set; OptionListFragment's charset
		// mode writes the same key.
		int index = preferences.getInt("subcharchoose", 0);
		listView = (ListView) layoutView.findViewById(R.id.common_listView);
		adapter = new SelectableListAdapter(getActivity());
		String[] charset = MediaFileUtils.getCharsetNames();
		adapter.setItemsArray(charset, false);
		adapter.selectItem(index);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SubtitleCharsetItemClickListener(
				this, preferences));
		return layoutView;
	}

	/**
	 * Overrides back without calling super, so only host.setSortOrder(1) runs, the same as the
	 * confirm button.
	 */
	@Override
	public final void onBackClicked() {
		host.setSortOrder(1);
	}
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.confirm_btn) {
			host.setSortOrder(1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports session resume and pause for analytics against the host activity.
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
}
