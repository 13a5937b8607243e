/*
 * Shows pictures full screen by handing the media list stored on VMSApp, a start position and a
 * text encoding to a PhotoViewer. Resume, pause and destroy are forwarded to the viewer alongside
 * MobclickAgent page tracking, and the shared list is cleared when the user backs out.
 */
package renterix.me.vms.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.player.PhotoViewer;

public class BrowsePictureActivity extends FragmentActivity {
    private final String  pageName = "BrowsePictureActivity";
    private PhotoViewer browserPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_picture);

        Bundle param = getIntent().getExtras();
        // The pictures come from the app-wide rpcItems field, not from the intent; when it is null
        // the viewer is never initialised.
        List<jsonrpc.api.core.MediaItem> dataList = VMSApp
                .getInstance().rpcItems;
        int position = param.getInt("position");
        param.getString("album.path");
        String encode = param.getString("code");
        browserPresenter = new PhotoViewer(this,
                new Handler());
        browserPresenter.onEnterIdle();
        if(dataList!=null)
        browserPresenter.init(dataList, position, TextUtils.isEmpty(encode) ? "UTF-8" : encode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(pageName);
        if (browserPresenter != null) {
            browserPresenter.enableActions();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(pageName);
        if (browserPresenter != null) {
            browserPresenter.disableActions();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The shared list is released only on back press, after super.onBackPressed has begun
        // finishing the activity.
        VMSApp.getInstance().rpcItems=null;
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (browserPresenter != null) {
            browserPresenter.onLeaveIdle();
        }
    }
}
