/*
 * Activity shown as a centred dialog of video settings tabs, each of which replaces the fragment
 * in one container. onCreate copies the Intent extras into fields and sizes the window. It then
 * opens ContainerFragment for AirPlay sessions, or VideoSettingFragment with the type otherwise.
 * The class also implements ListingView: its getters return the stored extras, setSortOrder swaps
 * subtitle sub-pages in on a back stack, and setFilters and getFilters keep a map. A result code
 * of 15 from a started activity is passed to this activity's caller, and the activity then closes.
 */
package renterix.me.vms.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import cn.pellador.airplay.DeviceInfo;
import renterix.me.media.model.ScanSettings;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.listener.ListingView;
import renterix.me.vms.player.VideoPlayerPresenter;
import renterix.me.vms.ui.fragment.SubtitleCharsetFragment;
import renterix.me.vms.ui.view.AirPlayFragment;
import renterix.me.vms.ui.view.ContainerFragment;
import renterix.me.vms.ui.view.SubtitleOptionsFragment;
import renterix.me.vms.ui.view.VideoSettingFragment;

public class VideoSettingDialog extends FragmentActivity implements OnClickListener, ListingView {

    private TextView subtitleTab;
    private TextView audioTab;
    private TextView infoTab;
    private TextView chapterTab;
    /**
     * 视频文件名称
     */
    private String channelName = null;
    /**
     * 内置字幕名称
     */
    private String subName = null;
    /**
     * These fields are filled from the Intent in onCreate, and most are returned unchanged by the
     * ListingView getters.
     */
    private int decode;
    private String qualities;
    /**
     * Null until setFilters stores a map; onCreate resets it to null, so a recreated activity
     * starts without one.
     */
    private Map<String, List<ScanSettings>> mediaMap = null;
    private boolean isVmsFile;
    private int type;
    private boolean isAirplay;
    private DeviceInfo airplay;
    private int videoSize = 0;
    private String resolution;
    private String bitrate;
    private String videoResolution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        // 取得窗口属性
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        channelName = getIntent().getStringExtra("channelname");
        subName = getIntent().getStringExtra("subname");
        // Missing extras fall back to defaults: decode -1, type 0, videoSize 0, false for the
        // flags, and null for the strings and the DeviceInfo.
        decode = getIntent().getIntExtra("decode", -1);
        qualities = getIntent().getStringExtra("qualitys");
        type = getIntent().getIntExtra("type", 0);
        isVmsFile = getIntent().getBooleanExtra("isvmsFile", false);
        airplay = (DeviceInfo) getIntent().getSerializableExtra("airplay");
        isAirplay = getIntent().getBooleanExtra("isAirplay", false);
        videoSize = getIntent().getIntExtra("videoSize", 0);
        resolution = getIntent().getStringExtra("resolution");
        bitrate = getIntent().getStringExtra("bitrate");
        videoResolution = getIntent().getStringExtra("VideoResolution");
        // Must come before setContentView below, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // 高度设置为屏幕的0.78
        lp.height = (int) (screenHeight * 0.78);
        lp.width = (int) (screenWidth * 0.77);
        dialogWindow.setAttributes(lp);

        setContentView(R.layout.dialog_video_setting);
        setFinishOnTouchOutside(true);

        infoTab = (TextView) findViewById(R.id.tab_setting);
        // Selected state drives the tab styling and the isSelected checks in onClick.
        infoTab.setSelected(true);

        subtitleTab = (TextView) findViewById(R.id.tab_subtitle);
        audioTab = (TextView) findViewById(R.id.tab_video);

        chapterTab = (TextView) findViewById(R.id.tab_chapter);
        ImageView settingDivder = (ImageView) findViewById(R.id.setting_divider);
        ImageView fmDivder = (ImageView) findViewById(R.id.fm_divider);
        ImageView videoDivder = (ImageView) findViewById(R.id.video_divider);
        infoTab.setOnClickListener(this);
        subtitleTab.setOnClickListener(this);
        audioTab.setOnClickListener(this);
        chapterTab.setOnClickListener(this);
        // AirPlay sessions hide the settings tab and its divider and start on ContainerFragment;
        // otherwise VideoSettingFragment opens with the type extra as its argument.
        if (isAirplay) {
            infoTab.setVisibility(View.GONE);
            settingDivder.setVisibility(View.GONE);
            Fragment containerFragment = Fragment.instantiate(this, ContainerFragment.class.getName());
            getSupportFragmentManager().
                    beginTransaction().replace(
                    R.id.detail_fragment_container, containerFragment).commit();
        } else {
            Fragment videoSettingFragment = Fragment.instantiate(this, VideoSettingFragment.class.getName());
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            videoSettingFragment.setArguments(bundle);
            getSupportFragmentManager().
                    beginTransaction().replace(
                    R.id.detail_fragment_container, videoSettingFragment).commit();
        }
        // Type 7 hides the subtitle and video tabs with their dividers.
        if (type == 7) {
            subtitleTab.setVisibility(View.GONE);
            fmDivder.setVisibility(View.GONE);
            audioTab.setVisibility(View.GONE);
            videoDivder.setVisibility(View.GONE);
        }
        mediaMap = null;
    }

    @Override
    public void onClick(View v) {
        // tab_video shows ContainerFragment, tab_subtitle SubtitleOptionsFragment, tab_setting
        // VideoSettingFragment with the type, and tab_chapter AirPlayFragment. A tab that is
        // already selected is ignored, and no replace here adds a back stack entry.
        switch (v.getId()) {
            case R.id.tab_video:
                if (!v.isSelected()) {
                    Fragment containerFragment = Fragment.instantiate(this, ContainerFragment.class.getName());
                    getSupportFragmentManager().
                            beginTransaction().replace(
                                    R.id.detail_fragment_container, containerFragment).commit();
                    infoTab.setSelected(false);
                    audioTab.setSelected(true);
                    subtitleTab.setSelected(false);
                    chapterTab.setSelected(false);
                }
                break;
            case R.id.tab_subtitle:
                if (!v.isSelected()) {
                    Fragment subtitleOptionsFragment = Fragment.instantiate(this, SubtitleOptionsFragment.class.getName());
                    getSupportFragmentManager().
                            beginTransaction().replace(
                            R.id.detail_fragment_container, subtitleOptionsFragment).commit();
                    infoTab.setSelected(false);
                    audioTab.setSelected(false);
                    subtitleTab.setSelected(true);
                    chapterTab.setSelected(false);
                }
                break;
            case R.id.tab_setting:
                if (!v.isSelected()) {
                    Fragment videoSettingFragment = Fragment.instantiate(this, VideoSettingFragment.class.getName());
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    videoSettingFragment.setArguments(bundle);
                    getSupportFragmentManager().
                            beginTransaction().replace(
                            R.id.detail_fragment_container, videoSettingFragment).commit();
                    infoTab.setSelected(true);
                    audioTab.setSelected(false);
                    subtitleTab.setSelected(false);
                    chapterTab.setSelected(false);
                }
                break;
            case R.id.tab_chapter:
                if (!v.isSelected()) {
                    Fragment airPlayFragment = Fragment.instantiate(this, AirPlayFragment.class.getName());
                    getSupportFragmentManager().
                            beginTransaction().replace(
                            R.id.detail_fragment_container, airPlayFragment).commit();
                    infoTab.setSelected(false);
                    audioTab.setSelected(false);
                    subtitleTab.setSelected(false);
                    chapterTab.setSelected(true);
                }
                break;
        }
    }

    /**
     * Order 1 pops the back stack, which does nothing when it is empty. Orders 2 and 3 push
     * SubtitleCharsetFragment or SubtitleListFragment onto it, so a later 1 returns to the
     * fragment shown before. Other values do nothing.
     */
    @Override
    public final void setSortOrder(int order) {
        switch (order) {
            case 1:
                getSupportFragmentManager().popBackStack();
                break;
            case 2:
                Fragment subtitleCharsetFragment = Fragment.instantiate(this, SubtitleCharsetFragment.class.getName());
                getSupportFragmentManager().
                        beginTransaction().replace(
                        R.id.detail_fragment_container, subtitleCharsetFragment).addToBackStack(null).commit();
                break;
            case 3:
                Fragment subtitleListFragment = Fragment.instantiate(this, SubtitleListFragment.class.getName());
                getSupportFragmentManager().
                        beginTransaction().replace(
                        R.id.detail_fragment_container, subtitleListFragment).addToBackStack(null).commit();
                break;
        }
    }

    @Override
    public final void setFilters(Map<String, List<ScanSettings>> arg) {
        mediaMap = arg;
    }

    /**
     * isEmpty returns the isAirplay extra and isLoaded the isvmsFile extra; getPageCount,
     * getSubtitle and getAdapter below likewise return the decode, qualitys and airplay extras.
     */
    @Override
    public final boolean isEmpty() {
        return isAirplay;
    }

    @Override
    public final boolean isLoaded() {
        return isVmsFile;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final String getChannelName() {
        return channelName;
    }

    @Override
    public final int getPageCount() {
        return decode;
    }

    @Override
    public final String getSubtitle() {
        return qualities;
    }

    @Override
    public final DeviceInfo getAdapter() {
        return airplay;
    }


    @Override
    public final Map<String, List<ScanSettings>> getFilters() {
        return mediaMap;
    }

    /**
     * Fetched from the app instance on every call rather than stored.
     */
    @Override
    public final VideoPlayerPresenter getSearchResult() {
        return VMSApp.getInstance().getHttpServer();
    }

    /**
     * getKeyword, getTotal and getLabel return the resolution, videoSize and bitrate extras read
     * in onCreate.
     */
    @Override
    public final String getKeyword() {
        return resolution;
    }

    @Override
    public final int getTotal() {
        return videoSize;
    }
    @Override
    public final String getLabel() {
        return bitrate;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 15 is passed with the same data to the activity that started this one, which
        // then finishes; other codes get only the superclass handling.
        if (resultCode == 15) {
            setResult(15, data);
            finish();
        }
    }
}
