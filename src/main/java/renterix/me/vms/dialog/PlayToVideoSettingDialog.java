/*
 * Activity shown as a centred dialog of playback settings, with tabs that swap fragments in one
 * container. onCreate reads the Intent values and sizes the window. It opens the chapter tab when
 * there are two or more chapters, otherwise the playback tab, and registers with the app for
 * results. tabIndex records the active tab (0 chapter, 1 playback, 2 info, 3 display mode, 4
 * quality), and onResult reads it to decide which fragment gets status updates. Each tab click
 * selects only its own tab and replaces the fragment through showFragment.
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
import android.widget.TextView;

import org.selvevel.lib.playback.MediaState;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.view.DisplayOptionsFragment;
import renterix.me.vms.ui.view.InfoFragment;
import renterix.me.vms.ui.view.PlaybackFragment;

public class PlayToVideoSettingDialog extends FragmentActivity implements OnClickListener, ResultCallback {

    private TextView qualityTab;
    private TextView subtitleTab;
    private TextView videoTab;
    private TextView chapterTab;
    private TextView displayModeTab;
    private int chapterTotal;
    private int chapter;
    /**
     * Replaced in onCreate by the ext.displaymode extra, which is null when that extra is absent,
     * so this default lasts only until then.
     */
    private String displayMode = "auto";
    private String quality;
    private String bitrate;
    /**
     * When false the quality tab is hidden; these fields feed the bundles built for
     * DisplayOptionsFragment.
     */
    private boolean isQuality = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        displayMode = intent.getStringExtra("ext.displaymode");
        isQuality = intent.getBooleanExtra("key_isquality", false);
        quality = intent.getStringExtra("key_quality");
        chapter = intent.getIntExtra("key_chapter", 0);
        chapterTotal = intent.getIntExtra("key_chapter_total", 0);
        bitrate = intent.getStringExtra("key_bitratey");
        DisplayMetrics dm = new DisplayMetrics();
        // 取得窗口属性
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // 高度设置为屏幕的0.4
        lp.height = (int) (screenHeight * 0.4);
        lp.width = (int) (screenWidth * 0.8);
        dialogWindow.setAttributes(lp);
        // A touch outside the window finishes the activity, as dismissing a dialog would.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.fragment_video_setting_layout);
        videoTab = (TextView) findViewById(R.id.tab_video);
        subtitleTab = (TextView) findViewById(R.id.tab_subtitle);
        displayModeTab = (TextView) findViewById(R.id.tab_display_mode);
        chapterTab = (TextView) findViewById(R.id.tab_chapter);
        qualityTab = (TextView) findViewById(R.id.tab_quality);
        subtitleTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        displayModeTab.setOnClickListener(this);
        chapterTab.setOnClickListener(this);
        qualityTab.setOnClickListener(this);
        qualityTab.setVisibility(isQuality ? View.VISIBLE : View.GONE);
        // Chapters get a tab only when there are at least two, and that tab then opens first;
        // otherwise the playback tab does.
        chapterTab.setVisibility(chapterTotal > 1 ? View.VISIBLE : View.GONE);
        if (chapterTotal > 1) {
            tabIndex = 0;
            chapterTab.setSelected(true);
        } else {
            videoTab.setSelected(true);
            tabIndex = 1;
        }

        if (chapterTotal > 1) {
            tabIndex = 0;
            Bundle args = new Bundle();
            // Type 2 travels with the chapter total and current chapter, and this class pairs it
            // with tabIndex 0.
            args.putInt("bundle_key_type", 2);
            args.putInt("key_chapter_total", chapterTotal);
            args.putInt("key_chapter", chapter);
            showFragment(DisplayOptionsFragment.class.getName(), args);
        } else {
            tabIndex = 1;
            showFragment(PlaybackFragment.class.getName(), null);
        }
        // Registering lets onResult receive app-wide KeyValue results, and onDestroy removes the
        // same listener.
        VMSApp.getInstance().addListener(this);
    }

    @Override
    public final void onResult(KeyValue arg) {
        String id = arg.getKey();
        // refresh.playto.close closes the dialog, while refresh.playto.status carries a MediaState
        // whose detail is forwarded to the shown fragment.
        if ("refresh.playto.close".equals(id)) {
            finish();
        } else if ("refresh.playto.status".equals(id)) {
            MediaState mediaState = (MediaState) arg.getValue();
            if (mediaState != null) {
                // Only the chapter tab (0) and display mode tab (3) react, and any other tab
                // ignores the status. The container is checked for a DisplayOptionsFragment before
                // its setter is called, since another fragment may be shown there.
                switch (tabIndex) {
                    case 0:
                        if (mediaState.detail != null) {
                            int chapter = mediaState.detail.chapter;
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
                            if (fragment != null && fragment instanceof DisplayOptionsFragment) {
                                ((DisplayOptionsFragment) fragment).setChapter(chapter);
                            }
                        }
                        break;
                    case 3:
                        if (mediaState.detail != null) {
                            String displayMode = mediaState.detail.displayMode;
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
                            if (fragment != null && fragment instanceof DisplayOptionsFragment) {
                                ((DisplayOptionsFragment) fragment).setDisplayMode(displayMode);
                            }
                        }
                        break;
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VMSApp.getInstance().removeListener(this);
    }

    /**
     * Index of the active tab, written by onCreate and onClick and read by onResult; it is public,
     * so code outside this class can also read or change it.
     */
    public int tabIndex = 0;

    @Override
    public void onClick(View v) {
        // Each case runs only when its tab is not already selected, so tapping the active tab does
        // not rebuild its fragment; it then sets tabIndex, shows the fragment and selects only
        // that tab.
        switch (v.getId()) {
            case R.id.tab_video:
                if (!v.isSelected()) {
                    tabIndex = 1;
                    showFragment(PlaybackFragment.class.getName(), null);
                    videoTab.setSelected(true);
                    subtitleTab.setSelected(false);
                    displayModeTab.setSelected(false);
                    chapterTab.setSelected(false);
                    qualityTab.setSelected(false);
                }
                break;
            case R.id.tab_subtitle:
                if (!v.isSelected()) {
                    tabIndex = 2;
                    showFragment(InfoFragment.class.getName(), null);
                    videoTab.setSelected(false);
                    subtitleTab.setSelected(true);
                    displayModeTab.setSelected(false);
                    chapterTab.setSelected(false);
                    qualityTab.setSelected(false);
                }
                break;
            case R.id.tab_display_mode:
                if (!v.isSelected()) {
                    tabIndex = 3;
                    Bundle bundle = new Bundle();
                    // Type 0 travels with the display mode read from the Intent.
                    bundle.putInt("bundle_key_type", 0);
                    bundle.putString("ext.displaymode", displayMode);
                    showFragment(DisplayOptionsFragment.class.getName(), bundle);
                    videoTab.setSelected(false);
                    subtitleTab.setSelected(false);
                    displayModeTab.setSelected(true);
                    chapterTab.setSelected(false);
                    qualityTab.setSelected(false);
                }
                break;
            case R.id.tab_chapter:
                if (!v.isSelected()) {
                    tabIndex = 0;
                    Bundle args = new Bundle();
                    // Type 2 with the chapter total, the same type onCreate uses for the chapter
                    // tab.
                    args.putInt("bundle_key_type", 2);
                    args.putInt("key_chapter_total", chapterTotal);
                    showFragment(DisplayOptionsFragment.class.getName(), args);
                    videoTab.setSelected(false);
                    subtitleTab.setSelected(false);
                    displayModeTab.setSelected(false);
                    chapterTab.setSelected(true);
                    qualityTab.setSelected(false);
                }
                break;
            case R.id.tab_quality:
                if (!v.isSelected()) {
                    tabIndex = 4;
                    Bundle bundle = new Bundle();
                    // Type 1 travels with the quality and bitrate strings read in onCreate.
                    bundle.putInt("bundle_key_type", 1);
                    bundle.putString("key_quality", quality);
                    bundle.putString("key_bitratey", bitrate);
                    showFragment(DisplayOptionsFragment.class.getName(), bundle);
                    videoTab.setSelected(false);
                    subtitleTab.setSelected(false);
                    displayModeTab.setSelected(false);
                    chapterTab.setSelected(false);
                    qualityTab.setSelected(true);
                }
                break;
        }
    }

    /**
     * 替换详情容器中的Fragment
     */
    private void showFragment(String className, Bundle args) {

        // Creates the fragment by class name and attaches args only when non-null. The replace
        // adds no back stack entry, so Back leaves the activity instead of returning to the
        // previous tab.
        Fragment fragment = Fragment.instantiate(this, className);
        if (args != null) {
            fragment.setArguments(args);

        }
        getSupportFragmentManager().
                beginTransaction().replace(
                R.id.detail_fragment_container, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
