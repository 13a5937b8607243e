/*
 * Lets the user pick one of two AirPlay modes, fluency or compatibility, and sends the choice back
 * to the calling activity. onCreate reads the current mode string from the launching intent.
 * onCreateView then shows a check mark beside the matching row. A tap on the other row moves the
 * check mark and returns the new value through saveModeAndFinish, while a tap on the row already
 * checked does nothing.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import renterix.me.vms.R;

public class AirplayModeFragment extends BaseTitleFragment implements View.OnClickListener{
	
	private LinearLayout fluencyLayout, compatibilityLayout;
	private ImageView fluencyCheck, compatibilityCheck;
	/**
	 * Mode passed in under "mode_value_key". A value matching neither mode string leaves both
	 * check marks hidden.
	 */
	private String modeValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() is dereferenced directly, so the launching intent must carry extras.
		modeValue = getActivity().getIntent().getExtras().getString("mode_value_key");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.airplay_mode_fragment, null);
		bindTitleViews(view);
		backButton.setImageResource(R.drawable.btn_back);
		actionButton.setVisibility(View.INVISIBLE);
		titleText.setText(R.string.tv_title_airplay_mode);
		
		fluencyLayout = (LinearLayout)view.findViewById(R.id.ly_mode_fluency);
		compatibilityLayout = (LinearLayout)view.findViewById(R.id.ly_mode_compatibility);
		fluencyCheck = (ImageView)view.findViewById(R.id.iv_mode_fluency);
		compatibilityCheck = (ImageView)view.findViewById(R.id.iv_mode_compatibility);
		fluencyLayout.setOnClickListener(this);
		compatibilityLayout.setOnClickListener(this);
		
		// The check marks start from the incoming value. For example, "airplay_mode_fluency" shows
		// the fluency check and hides the compatibility one.
		fluencyCheck.setVisibility("airplay_mode_fluency".equals(modeValue) ? View.VISIBLE : View.INVISIBLE);
		compatibilityCheck.setVisibility("airplay_mode_compatibility".equals(modeValue) ? View.VISIBLE : View.INVISIBLE);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_mode_fluency:
			// The check mark's visibility serves as the selected state, so tapping the selected
			// row again neither saves nor closes the screen.
			if(fluencyCheck.getVisibility() == View.INVISIBLE){
				fluencyCheck.setVisibility(View.VISIBLE);
				compatibilityCheck.setVisibility(View.INVISIBLE);
				saveModeAndFinish("airplay_mode_fluency");
			}
			break;
		case R.id.ly_mode_compatibility:
			if(compatibilityCheck.getVisibility() == View.INVISIBLE){
				fluencyCheck.setVisibility(View.INVISIBLE);
				compatibilityCheck.setVisibility(View.VISIBLE);
				saveModeAndFinish("airplay_mode_compatibility");
			}
			break;
		default:
			break;
		}
	}
	
	private void saveModeAndFinish(String value){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("mode_value_key", value);
		intent.putExtras(bundle);
		// Returns result code 1 with the new mode under the same key the screen was opened with,
		// so the caller reads it back the same way; finishing at once makes the tap final.
		getActivity().setResult(1, intent);
		getActivity().finish();
	}
	
}
