/*
 * Shows the backup entry screen, with a cover image and a button that opens the backup server
 * chooser in FragmentManagerActivity. For its whole life, from onCreate to onDestroy, the fragment
 * is registered with VMSApp as a ResultCallback. A "refresh.close.activity" event sent through the
 * app therefore closes this screen along with others. Title views are bound in onActivityCreated,
 * after onCreateView has inflated the root view.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.ui.activity.FragmentManagerActivity;

public class BackUpWelcomeFragment extends BaseTitleFragment implements View.OnClickListener, ResultCallback{
	
	private View rootView;
	
	private Button backupButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VMSApp.getInstance().addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_back_up_welcome, null);
		ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_backup_icon);
        // The cover comes from a drawable resource through BitmapUtils.readBitmap.
        imageView.setImageBitmap(BitmapUtils.readBitmap(getActivity(), R.drawable.photo_cover_default));
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindTitleViews(rootView);
		titleText.setText(R.string.title_back_up);
		backButton.setImageResource(R.drawable.btn_back);
		actionButton.setVisibility(View.INVISIBLE);
		backupButton = (Button)rootView.findViewById(R.id.btn_backup_to);
		backupButton.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BackUpWelcomeFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BackUpWelcomeFragment");
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		VMSApp.getInstance().removeListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_backup_to:
				Intent intent = new Intent(getActivity(), FragmentManagerActivity.class);
				// FragmentManagerActivity chooses the fragment class by "fragment_name". The
				// "ext_data_type" value 0 is read in BackupServerFragment.onCreate and passed to
				// its controller's setType.
				intent.putExtra("fragment_name", BackupServerFragment.class.getName());
				intent.putExtra("ext_data_type", 0);
				getActivity().startActivity(intent);
				break;
				default:
					break;
		}
	}

	@Override
	public final void onResult(KeyValue keyValue) {
		// Only the close key acts; every other key is ignored.
		if("refresh.close.activity".equals(keyValue.getKey())){
			getActivity().finish();
		}
	}
}
