/*
 * Manual server entry page. The soft keyboard is requested visible at creation, and a page type
 * read from the host intent selects the presenter's mode. The presenter stays registered on its
 * bus until the fragment is destroyed. The title bar's action button starts a connection through
 * ServerSettingClickListener.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.ServerInputPage;

public class ServerSettingFragment extends BaseTitleFragment  {

    /**
     * Package-private so ServerSettingClickListener can call connectServer on it.
     */
    ServerInputPage presenter;
	private View contentView;
	private int pageType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks the window to show the keyboard when the page opens, so the input fields are ready
		// for typing.
		getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		Intent intent  = getActivity().getIntent();
		if(intent!=null){
     		// A null intent or a missing extra leaves pageType at 0, and that value is still
     		// passed to setMode.
     		pageType = intent.getIntExtra("page_type", 0);
		}
		
		presenter = new ServerInputPage(getActivity(), new Handler());
		// registerBus here is balanced by unregisterBus in onDestroy.
		presenter.registerBus();
		presenter.setMode(pageType);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    contentView = inflater.inflate(R.layout.server_manualy_add,container,false);
	    return contentView;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.bindViews(contentView);
        
        bindTitleViews(contentView);
        
        titleText.setText(R.string.add_server);
        backButton.setImageResource(R.drawable.ic_button_back);
        actionButton.setImageResource(R.drawable.ic_login);
        actionButton.setOnClickListener(new ServerSettingClickListener(this));
        
    }
	
	@Override 
	public void onResume(){
	    super.onResume();
        MobclickAgent.onPageStart("ServerSettingFragment");
	    if (presenter != null) {
	        presenter.enableActions();
        }
    }
    
    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("ServerSettingFragment");
        if (presenter != null) {
            presenter.disableActions();
        }
        
    }
	
	@Override
    public void onStop() {
	    super.onStop();
	    if (null != presenter) {
	        presenter.noop();
        }
	}
	
	@Override
	public void onDestroy(){
	    super.onDestroy();
	    if (null != presenter) {
            presenter.unregisterBus();
        }
	}
}
