/*
 * Single-choice list for audio language, subtitle language or subtitle charset, with the mode, the
 * title and the current selection passed as intent extras. onActivityCreated picks the option
 * array from the type, and a tap saves the choice, returns it as the activity result and closes
 * the screen.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import renterix.me.vms.R;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.ui.adapter.SelectableListAdapter;

public class OptionListFragment extends BaseTitleFragment implements
		AdapterView.OnItemClickListener {
	private SelectableListAdapter adapter;
	private int selectedIndex;
	/**
	 * Mode code from the intent: 100 audio, 101 subtitle, 102 charset, and -1 when absent.
	 */
	private int type;
	private String title;
	private ListView listView;
	private String[] options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getActivity().getIntent();
		title = intent.getStringExtra("intent_title_key");
		selectedIndex = intent.getIntExtra("intent_position_key", -1);
		type = intent.getIntExtra("intent_type_key", -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layoutView = inflater.inflate(R.layout.fragment_configuration,
				container, false);

		bindTitleViews(layoutView);
		backButton.setImageResource(R.drawable.back_button);
		actionButton.setVisibility(View.INVISIBLE);
		titleText.setText(title);
		listView = (ListView) layoutView.findViewById(R.id.common_listView);
		return layoutView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new SelectableListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The saved position is selected before the items are set; with no extra it is -1.
		adapter.selectItem(selectedIndex);
		switch (type) {
		case 100:
			options = getActivity().getResources().getStringArray(
					R.array.audio_options);
			break;
		case 101:
			options = getActivity().getResources().getStringArray(
					R.array.subtitle_options);
			break;
		case 102:
			options = getActivity().getResources().getStringArray(
					R.array.charset_options);
			break;
		// Any other type leaves options null, so the list is given null instead of an option
		// array.
		default:
			break;
		}
		adapter.setItemsArray(options, true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		adapter.selectItem(position);
		adapter.notifyDataSetChanged();
		Intent intent = new Intent();
		// The result code equals the type, and the tapped position travels as
		// intent_result_position.
		intent.putExtra("intent_result_position", position);
		switch (type) {
		case 100:
			PreferencesStore.putInt("audio_lang", position);
			getActivity().setResult(100, intent);
			break;
		case 101:
			PreferencesStore.putInt("sub_lang", position);
			getActivity().setResult(101, intent);
			break;
		case 102:
			// The charset choice goes to default shared preferences under subcharchoose, the key
			// SubtitleCharsetFragment reads, while the other two modes use PreferencesStore.
			PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
					.putInt("subcharchoose", position).commit();
			getActivity().setResult(102, intent);
			break;
		// For an unknown type nothing is saved and no result is set, yet the activity still
		// finishes.
		default:
			break;
		}
		getActivity().finish();
	}
}
