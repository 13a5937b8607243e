/*
 * Shows one channel's content, loaded by a ChannelPresenter, inside a sliding-menu screen with a
 * back button, a title and a menu button. onCreate reads the channel name and path from the
 * launching intent, puts the name in the title and gives the path to the presenter, then asks it
 * to load and start. The menu button swaps a fresh AddonsChannelMenuFragment into the right-hand
 * frame and opens the secondary menu. The lifecycle callbacks are passed on to the presenter, so
 * its work follows the activity's visibility.
 */
package renterix.me.vms.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import renterix.me.vms.R;
import renterix.me.vms.player.ChannelPresenter;
import renterix.me.vms.ui.fragment.AddonsChannelMenuFragment;
import renterix.me.vms.ui.view.slidingmenu.BaseSlidingFragmentActivity;
import renterix.me.vms.ui.view.slidingmenu.SlidingMenu;

/**
 * 加载频道详情  channelPresenter
 */
public class AddonsChannelDetailActivity extends BaseSlidingFragmentActivity
        implements View.OnClickListener {
    private ImageButton backButton;
    private TextView    titleView;
    private ImageButton menuButton;

    private SlidingMenu slidingMenu;

    private ChannelPresenter channelPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a local so that the same view tree goes both to
        // setContentView and to the presenter's initView, letting the presenter bind to the views
        // that are actually on screen.
        View view = View.inflate(this, R.layout.activity_addonschanneldetail,
                null);
        setContentView(view);

        backButton = (ImageButton) findViewById(R.id.actionbar_back_ib);
        backButton.setImageResource(R.drawable.ic_btn_back_next);
        backButton.setOnClickListener(this);
        menuButton = (ImageButton) findViewById(R.id.actionbar_menu_ib);
        menuButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.actionbar_title_tv);

        slidingMenu = getSlidingMenu();
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setFadeEnabled(false);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setTouchModeAbove(3);
        slidingMenu.setMode(1);
        slidingMenu.setSecondaryMenu(R.layout.drawer_right);
        setupSlidingMenu();

        // 读取传入的频道名称和路径
        Intent intent = getIntent();
        String theaterName = intent.getStringExtra("channel_name");
        // A missing channel_name extra gives null here, which leaves the title text empty.
        titleView.setText(theaterName);
        String theaterUrl = intent.getStringExtra("channel_path");

        // The presenter is created, initialised, bound to the inflated view and given the channel
        // path, all before loadData and start are called.
        channelPresenter = new ChannelPresenter(this, new Handler());
        channelPresenter.initialize();
        channelPresenter.initView(view);
        channelPresenter.setChannelPath(theaterUrl);
        channelPresenter.loadData();
        channelPresenter.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_back_ib:
            finish();
            break;
        case R.id.actionbar_menu_ib:
            Fragment newContent;
            // A new menu fragment is made on every click, and its arguments carry
            // intent_key_from_second set to true.
            newContent = Fragment.instantiate(this,
                    AddonsChannelMenuFragment.class.getName());
            Bundle bundle = new Bundle();
            bundle.putBoolean("intent_key_from_second", true);
            newContent.setArguments(bundle);
            FragmentTransaction t = getSupportFragmentManager()
                    .beginTransaction();
            t.replace(R.id.right_menu_frame, newContent);
            t.commit();
            // Running the pending transaction at once puts the new fragment in the frame before
            // the secondary menu slides open.
            getSupportFragmentManager().executePendingTransactions();
            slidingMenu.showSecondaryMenu();
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook forwards to the presenter only when it exists.
        if (channelPresenter != null) {
            channelPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (channelPresenter != null) {
            channelPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (channelPresenter != null) {
            channelPresenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (channelPresenter != null) {
            channelPresenter.onDestroy();
        }
    }
}
