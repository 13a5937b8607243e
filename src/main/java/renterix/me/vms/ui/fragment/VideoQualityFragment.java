/*
 * Video quality picker that lists nine fixed quality labels and highlights the one saved under
 * vms_image_quality_code. The preferences and adapter fields are package-visible because
 * VideoQualityItemClickListener uses them to save the tap and update the selection.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import renterix.me.vms.R;
import renterix.me.vms.ui.adapter.SelectableListAdapter;

public class VideoQualityFragment extends BaseTitleFragment {
	private String[] qualityNames;
	SharedPreferences preferences;
	SelectableListAdapter adapter;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layoutView = inflater.inflate(R.layout.fragment_configuration,
				container, false);

		bindTitleViews(layoutView);
		// Position is the stored code: 0 is the localized default label, 1 is 1080P 20Mbps and 8
		// is 480P 1.5Mbps, so reordering this array changes what saved codes mean.
		qualityNames = new String[] { getActivity().getString(R.string.default_quality), "1080P   20Mbps",
				"1080P   12Mbps", "1080P   10Mbps", "1080P   8Mbps",
				"720P   4Mbps", "720P   3Mbps", "720P   2Mbps",
				"480P   1.5Mbps" };
		backButton.setImageResource(R.drawable.back_button);
		actionButton.setVisibility(View.INVISIBLE);
		titleText.setText(R.string.vms_video_quality);

		preferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Falls back to 0, the default label, when nothing has been saved.
		int index = preferences.getInt("vms_image_quality_code", 0);

		listView = (ListView) layoutView.findViewById(R.id.common_listView);
		adapter = new SelectableListAdapter(getActivity());
		adapter.setItemsArray(qualityNames, false);
		adapter.selectItem(index);
		listView.setAdapter(adapter);
		// The listener keeps this fragment so it can reach its adapter, preferences and activity.
		listView.setOnItemClickListener(new VideoQualityItemClickListener(this));
		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
