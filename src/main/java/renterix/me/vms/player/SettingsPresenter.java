/*
 * Backs the settings screen. initData loads the quality labels and the saved language, subtitle
 * and charset choices, and initViews then binds each row, restores its saved value and routes
 * clicks and switch changes back here. Rows with choice lists open a FragmentManagerActivity for a
 * result, and the setters below show and save a chosen value. Cache clearing runs on a worker
 * thread and reports through SettingsHandler, while the update check reports through
 * SettingsUpdateListener. Both helpers read and clear this class's dialog fields.
 */
package renterix.me.vms.player;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

import java.io.File;

import renterix.me.vms.R;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.lib.util.ChannelUtils;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.StoragePaths;
import renterix.me.vms.dialog.BackPressDialog;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.GuideActivity;
import renterix.me.vms.ui.fragment.AboutFragment;
import renterix.me.vms.ui.fragment.AirplayModeFragment;
import renterix.me.vms.ui.fragment.FeedbackFragment;
import renterix.me.vms.ui.fragment.OptionListFragment;
import renterix.me.vms.ui.fragment.VideoQualityFragment;
import renterix.me.vms.ui.view.SwitchButton;

/**
 * Implements the click, item-click and checked-change listeners itself, so every wired row reports
 * back to one of those methods. onItemClick is empty.
 */
public final class SettingsPresenter extends ActionBarController implements View.OnClickListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Progress dialog for cache clearing; SettingsHandler dismisses it and sets it back to null.
     */
    Dialog cacheDialog;
    /**
     * Progress dialog for the update check; SettingsUpdateListener dismisses and clears it.
     */
    Dialog updateDialog;

    /**
     * 视频质量
     */
    private String[] imageQualityOptions = null;

    /**
     * Package-private so SettingsHandler can refresh the size after clearing.
     */
    TextView cacheSizeText;

    private TextView imageQualityText;

    private ImageView updateBadge;

    private TextView audioLangText;
    /**
     * Position in R.array.language_entries, also stored under "audio_lang".
     */
    private int audioLangIndex;

    private TextView subLangText;
    private int subLangIndex;

    private TextView subCharsetText;
    /**
     * Position in R.array.sub_charset_list. It is stored in the default shared preferences under
     * "subcharchoose", not in PreferencesStore.
     */
    private int subtitleChoiceIndex;

    /**
     * Message codes sent from the clearing thread to handler5.
     */
    static final int CLEAR_CACHE_OK = 0;
    static final int CLEAR_CACHE_FAIL = 1;

    @SuppressLint("HandlerLeak")
    private final Handler handler5 = new SettingsHandler(this);
  
    private LinearLayout airplayModeLayout;
    private TextView airplayModeText;
    
    public SettingsPresenter(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }
    
    /**
     * Must run before initViews. setImageQuality indexes imageQualityOptions and the language rows
     * use the indexes read here, so a null array would throw there.
     */
    public final void initData() {
        // Index 0 is the automatic option, and the stored quality code is used directly as an
        // index into this array.
        imageQualityOptions = new String[] {
            activity.getString(R.string.auto_adjust_image_quality),
                "1080P 20Mbps",
                "1080P 12Mbps",
                "1080P 10Mbps",
                "1080P 8Mbps",
                "720P 4Mbps",
                "720P 3Mbps",
                "720P 2Mbps",
                "480P 1.5Mbps"};

        //音频
        audioLangIndex = PreferencesStore.getInt("audio_lang", 0);
        //字幕语言
        subLangIndex = PreferencesStore.getInt("sub_lang", 0);
        //字幕编码
        subtitleChoiceIndex = PreferenceManager.getDefaultSharedPreferences(activity).getInt("subcharchoose", 0);
    }
    
    public final void initViews(View v) {
        final SwitchButton gestrueControl = (SwitchButton) v.findViewById(R.id.toggle_gestrue_control);
        gestrueControl.setChecked(PreferencesStore.getBoolean("gestrue_control", true));

        View feedback = v.findViewById(R.id.settings_feedback);
        View about_us = v.findViewById(R.id.settings_about_us);
        View helpButton = v.findViewById(R.id.settings_help);
        View update = v.findViewById(R.id.settings_update);
        View updateText = v.findViewById(R.id.settings_update_text);
        updateBadge = (ImageView) v.findViewById(R.id.settings_update_badge);
        update.setOnClickListener(this);
        feedback.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        about_us.setOnClickListener(this);
        gestrueControl.setOnCheckedChangeListener(this);

        ((LinearLayout) v.findViewById(R.id.image_quality_layout)).setOnClickListener(this);
        imageQualityText = (TextView) v.findViewById(R.id.image_quality_text);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // A saved code outside 0 to 8 would throw in setImageQuality.
        setImageQuality(sp.getInt("vms_image_quality_code", 0));

        airplayModeLayout = (LinearLayout) v.findViewById(R.id.settings_airplay_mode);
        airplayModeLayout.setOnClickListener(this);
        
        airplayModeText = (TextView) v.findViewById(R.id.settings_airplay_mode_text);      
        String value = PreferencesStore.getString("airplay_mode_key", "airplay_mode_compatibility");
        // Any stored value other than the compatibility one shows the fluency label.
        int labelID = "airplay_mode_compatibility".equals(value) ? R.string.settings_airplay_mode_comptibility : R.string.settings_airplay_mode_fluency;
        airplayModeText.setText(labelID);
                
        String channel = ChannelUtils.getChannel(activity);
        // The update row appears only for the "RenteRix.me" and "Test" channels; a null channel hides
        // it.
        if (null != channel && channel.equals("RenteRix.me")) {
            update.setVisibility(View.VISIBLE);
            updateText.setVisibility(View.VISIBLE);
        } else if (null != channel && channel.equals("Test")) {
            update.setVisibility(View.VISIBLE);
            updateText.setVisibility(View.VISIBLE);
        } else {
            update.setVisibility(View.GONE);
            updateText.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the badge's space in the row.
        if (PreferencesStore.getBoolean("update.notice", false)) {
            updateBadge.setVisibility(View.VISIBLE);
        } else {
            updateBadge.setVisibility(View.INVISIBLE);
        }
        
        ((LinearLayout) v.findViewById(R.id.short_language_layout)).setOnClickListener(this);
        audioLangText = (TextView) v.findViewById(R.id.short_language_text);
        setAudioLang(audioLangIndex);

        ((LinearLayout) v.findViewById(R.id.subtitle_language_layout)).setOnClickListener(this);
        subLangText = (TextView) v.findViewById(R.id.subtitle_language_text);
        setSubLang(subLangIndex);

        ((LinearLayout) v.findViewById(R.id.subtitle_charset_layout)).setOnClickListener(this);
        subCharsetText = (TextView) v.findViewById(R.id.subtitle_charset_text);
        setSubCharset(subtitleChoiceIndex);
        
        final SwitchButton playImmediately = (SwitchButton) v.findViewById(R.id.set_play_immediately);
        playImmediately.setChecked(PreferencesStore.getBoolean("set_play_immediately", false));
        playImmediately.setOnCheckedChangeListener(this);

        v.findViewById(R.id.settings_clear_cache).setOnClickListener(this);
        cacheSizeText = (TextView) v.findViewById(R.id.settings_cache_size);
        // Sizes the cache folders on the calling thread at bind time.
        cacheSizeText.setText(MediaFileUtils.formatSize(getCacheSize()));
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

    }

    @Override
    public final void onClick(View v) {
        // Only the help and about cases fill this and rely on the start at the end. The other
        // cases start their own activity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.settings_help:
                intent = new Intent(activity, GuideActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("mode_bundle_key", 1);
                intent.putExtras(bundle);
                break;
            case R.id.settings_feedback:
                Intent feedbackIntent = new Intent(activity, FragmentManagerActivity.class);
                feedbackIntent.putExtra("fragment_name",
                        FeedbackFragment.class.getName());
                activity.startActivity(feedbackIntent);
                break;
            case R.id.settings_about_us:
                trackEvent("about_us");
                intent = new Intent(activity, FragmentManagerActivity.class);
                intent.putExtra("fragment_name",
                        AboutFragment.class.getName());
                break;
            case R.id.settings_update:
                trackEvent("update");
                String checkingUpdate = activity.getResources().getString(R.string.checking_update);
                // Stays up until SettingsUpdateListener receives a status from the update agent.
                updateDialog = new BackPressDialog(activity, checkingUpdate);
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.show();
                //加入友盟更新检测API
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent.setDeltaUpdate(false);
                UmengUpdateAgent.setUpdateListener(updateListener);
                UmengUpdateAgent.forceUpdate(activity);
                break;
            case R.id.settings_clear_cache:
                cacheDialog = new BackPressDialog(activity, activity.getString(R.string.clearing_cache));
                cacheDialog.setCanceledOnTouchOutside(false);
                cacheDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The non-short-circuit & makes every folder get cleared even after one
                        // fails, and any failure yields CLEAR_CACHE_FAIL.
                        boolean cleared = clearDirectory(StoragePaths.getStorageFile("/thumbnail_cache"))
                                & clearDirectory(StoragePaths.getStorageFile("/poster_cache"))
                                & clearDirectory(StoragePaths.getStorageFile("/pic_cache"))
                                & clearDirectory(StoragePaths.getStorageFile("/pic_hd_server_cache"))
                                & clearDirectory(StoragePaths.getStorageFile("/screenshot"));
                        // The UI is touched only from handler5, not from this worker thread.
                        handler5.sendEmptyMessage(cleared ? CLEAR_CACHE_OK : CLEAR_CACHE_FAIL);
                    }
                }).start();
                break;
            case R.id.image_quality_layout:
                Intent qualityIntent = new Intent(activity, FragmentManagerActivity.class);
                qualityIntent.putExtra("fragment_name",
                        VideoQualityFragment.class.getName());
                // Request code 0 is shared by every row that opens a chooser.
                activity.startActivityForResult(qualityIntent, 0);
                break;
            case R.id.settings_airplay_mode:
                String airplayMode = PreferencesStore.getString("airplay_mode_key", "airplay_mode_compatibility");
                Intent intent1 = new Intent(activity, FragmentManagerActivity.class);
                intent1.putExtra("fragment_name", AirplayModeFragment.class.getName());
                intent1.putExtra("mode_value_key", airplayMode);
                activity.startActivityForResult(intent1, 0);
                break;
            case R.id.short_language_layout:
                Intent audioIntent = new Intent(activity, FragmentManagerActivity.class);
                audioIntent.putExtra("fragment_name", OptionListFragment.class.getName());
                audioIntent.putExtra("intent_title_key", activity.getResources().getString(R.string.short_language));
                audioIntent.putExtra("intent_position_key", audioLangIndex);
                // The three option rows share one fragment and differ only in title, current index
                // and this type code (100, 101 or 102).
                audioIntent.putExtra("intent_type_key", 100);
                activity.startActivityForResult(audioIntent, 0);
                break;
            case R.id.subtitle_language_layout:
                Intent subLangIntent = new Intent(activity, FragmentManagerActivity.class);
                subLangIntent.putExtra("fragment_name", OptionListFragment.class.getName());
                subLangIntent.putExtra("intent_title_key", activity.getResources().getString(R.string.subtitle_language));
                subLangIntent.putExtra("intent_position_key", subLangIndex);
                subLangIntent.putExtra("intent_type_key", 101);
                activity.startActivityForResult(subLangIntent, 0);
                break;
            case R.id.subtitle_charset_layout:
                Intent charsetIntent = new Intent(activity, FragmentManagerActivity.class);
                charsetIntent.putExtra("fragment_name", OptionListFragment.class.getName());
                charsetIntent.putExtra("intent_title_key", activity.getResources().getString(R.string.subtitle_charset));
                charsetIntent.putExtra("intent_position_key", subtitleChoiceIndex);
                charsetIntent.putExtra("intent_type_key", 102);
                activity.startActivityForResult(charsetIntent, 0);
                break;
        }
        // Reached after the switch for every id. A null intent, as for unhandled ids, starts
        // nothing.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    // 更新监听器
    UmengUpdateListener updateListener = new SettingsUpdateListener(this);

    // total size of all image and screenshot caches
    long getCacheSize() {
        File folder = StoragePaths.getStorageFile("/thumbnail_cache");
        long size = 0;
        if (folder != null && folder.exists()) {
            size += directorySize(folder);
        }
        folder = StoragePaths.getStorageFile("/poster_cache");
        if (folder != null && folder.exists()) {
            size += directorySize(folder);
        }
        folder = StoragePaths.getStorageFile("/pic_cache");
        if (folder != null && folder.exists()) {
            size += directorySize(folder);
        }
        folder = StoragePaths.getStorageFile("/pic_hd_server_cache");
        if (folder != null && folder.exists()) {
            size += directorySize(folder);
        }

        //截图
        folder = StoragePaths.getStorageFile("/screenshot");
        if (folder != null && folder.exists()) {
            size += directorySize(folder);
        }
        return size;
    }

    /**
     * Counts file lengths at every depth; folder entries themselves add nothing.
     */
    private long directorySize(File dir) {
        long size = 0;
        File[] fileList = dir.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size += directorySize(fileList[i]);
            } else {
                size += fileList[i].length();
            }
        }
        return size;
    }

    /**
     * Deletes everything below dir and keeps dir itself; false if anything could not be deleted.
     */
    private boolean clearDirectory(File dir) {
        // A null listing, as for a missing folder or one that is not a directory, counts as
        // already cleared.
        File[] fileList = dir.listFiles();
        boolean cleared = true;
        if (fileList == null) {
            return true;
        }
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                // Empties a subfolder first, because deleting a folder that still holds files
                // fails and would turn the result false.
                cleared &= clearDirectory(fileList[i]);
            }
            // dir itself is never deleted, only its contents.
            cleared &= fileList[i].delete();
        }
        return cleared;
    }

    @Override
    public final void enableActions() {
        super.enableActions();
    }

    @Override
    public final void disableActions() {
        super.disableActions();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Both static hooks are empty.
     */
    public static void onLoaded() {
    }

    public static void onSaved() {
    }

    @Override
    public final void onError(Exception e, String message) {
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each switch writes straight to PreferencesStore; only the gesture switch also logs an
        // analytics event.
        switch (button.getId()) {
            case R.id.toggle_gestrue_control:
            	trackEvent("gesture_open_btn");
                PreferencesStore.putBoolean("gestrue_control", isChecked);
                break;
            case R.id.set_play_immediately:
            	PreferencesStore.putBoolean("set_play_immediately", isChecked);
            default:
                break;
        }
    }
    
    private void trackEvent(String id) {
    	// Every settings event goes under the one event name "setting_activity", with the row id
    	// as its value.
    	MobclickAgent.onEvent(activity, "setting_activity", id);
    }

    /**
     * Any value other than the fluency key falls back to and saves the compatibility mode, so a
     * null value is stored as compatibility.
     */
    public final void setAirplayMode(String value) {
        if("airplay_mode_fluency".equals(value)) {
            airplayModeText.setText(R.string.settings_airplay_mode_fluency);
            PreferencesStore.putString("airplay_mode_key", "airplay_mode_fluency");
        } else {
            airplayModeText.setText(R.string.settings_airplay_mode_comptibility);
            PreferencesStore.putString("airplay_mode_key", "airplay_mode_compatibility");
        }
    }
 
    /**
     * Only changes the label; the code itself is not saved here.
     */
    public final void setImageQuality(int code) {
        if (imageQualityText != null) {
            imageQualityText.setText(imageQualityOptions[code]);
        }
    }

    /**
     * index must lie within R.array.language_entries. The field, the label and the stored value
     * are updated together, so the next chooser opens at this position.
     */
    public final void setAudioLang(int index) {
        audioLangIndex = index;
        String[] audioLangs = activity.getResources().getStringArray(R.array.language_entries);
        audioLangText.setText(audioLangs[index]);
        PreferencesStore.putInt("audio_lang", index);
    }

    public final void setSubLang(int index) {
        subLangIndex = index;
        String[] subLangs = activity.getResources().getStringArray(R.array.sublang_entries);
        subLangText.setText(subLangs[index]);
        PreferencesStore.putInt("sub_lang", index);
    }

    /**
     * Works like the other setters but persists to the default shared preferences, matching where
     * initData reads it.
     */
    public final void setSubCharset(int index) {
        subtitleChoiceIndex = index;
        String[] charsets = activity.getResources().getStringArray(R.array.sub_charset_list);
        subCharsetText.setText(charsets[index]);
        // commit writes synchronously on the calling thread.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("subcharchoose", index).commit();
    }
}
