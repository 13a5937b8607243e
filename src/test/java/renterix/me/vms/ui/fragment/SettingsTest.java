/*
 * Drives SettingFragment inside FragmentManagerActivity and checks what it shows and what it
 * stores. pick plays out a picker round trip: it clicks a settings row, builds the activity that
 * row started for a result, makes a choice there, and hands the picker's result code and intent
 * back to settings. The first test then opens a fresh settings screen to check that the choices
 * persisted, and reads them through PreferencesStore and the default shared preferences. The other
 * two tests clear the poster cache and run the update check, and each outcome is read from a
 * toast.
 */
package renterix.me.vms.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.StoragePaths;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.ui.activity.FragmentManagerActivity;

/** The settings, and the update check, on the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Idles the looper once after setup, so work posted during creation has run before views are
     * read.
     */
    private static Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Activity openSettings() {
        return open(new Intent().putExtra("fragment_name", SettingFragment.class.getName()));
    }

    /** Opens the picker the row starts, clicks one of its rows and hands its result back to settings. */
    private static void pick(Activity settings, int row, int listPosition) {
        // The row must start an activity for a result. Otherwise getNextStartedActivityForResult
        // returns null and the next line throws.
        settings.findViewById(row).performClick();
        Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
        Activity picker = open(request);
        // A negative position chooses the mode picker's fluency option instead of a list row.
        if (listPosition < 0) {
            picker.findViewById(R.id.ly_mode_fluency).performClick();
        } else {
            ListView list = (ListView) picker.findViewById(R.id.common_listView);
            list.performItemClick(list.getAdapter().getView(listPosition, null, list), listPosition, listPosition);
        }
        // The picker must close itself once a choice is made; the result is read only after that.
        assertTrue(picker.isFinishing());
        // Delivers the picker's result to settings the way onActivityResult would receive it.
        shadowOf(settings).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsStaySetAndAreStoredWhereThePlayerReadsThem() {
        Activity settings = openSettings();
        // One click on each box flips it; the checks below expect gesture control off and
        // play-immediately on.
        settings.findViewById(R.id.toggle_gestrue_control).performClick();
        settings.findViewById(R.id.set_play_immediately).performClick();
        // Position 3 of the quality list reads "1080P 10Mbps" and is stored as code 3.
        pick(settings, R.id.image_quality_layout, 3);
        pick(settings, R.id.settings_airplay_mode, -1);
        pick(settings, R.id.short_language_layout, 2);
        pick(settings, R.id.subtitle_charset_layout, 2);

        // A new settings screen has only what was persisted, so matching texts prove the choices
        // were saved.
        Activity again = openSettings();
        assertFalse(((CheckBox) again.findViewById(R.id.toggle_gestrue_control)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.set_play_immediately)).isChecked());
        assertEquals("1080P 10Mbps", text(again, R.id.image_quality_text));
        assertEquals(again.getString(R.string.settings_airplay_mode_fluency), text(again, R.id.settings_airplay_mode_text));
        assertEquals(again.getResources().getStringArray(R.array.language_entries)[2], text(again, R.id.short_language_text));
        assertEquals(again.getResources().getStringArray(R.array.sub_charset_list)[2], text(again, R.id.subtitle_charset_text));

        // the keys and stores PlayerController, VMSDetailsActivity, VideoPlayerPresenter,
        // AirPlayController and VideoPlayController read
        assertFalse(PreferencesStore.getBoolean("gestrue_control", true));
        assertTrue(PreferencesStore.getBoolean("set_play_immediately", false));
        // Image quality and subtitle charset are stored in the default shared preferences; the
        // other settings go through PreferencesStore.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(again).getInt("vms_image_quality_code", 0));
        assertEquals("airplay_mode_fluency", PreferencesStore.getString("airplay_mode_key", null));
        // The audio language is stored as its list index, not as the label shown.
        assertEquals(2, PreferencesStore.getInt("audio_lang", 0));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(again).getInt("subcharchoose", 0));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        // A file nested two folders deep, so emptying the folder must remove subfolders as well as
        // files.
        File posters = StoragePaths.getStorageFile("/poster_cache");
        new File(posters, "a/b").mkdirs();
        new File(posters, "a/b/poster.jpg").createNewFile();
        Activity settings = openSettings();
        settings.findViewById(R.id.settings_clear_cache).performClick();
        // Clearing ends with a toast, so up to 100 rounds of 20 ms plus idle wait for one to
        // appear.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Nothing may remain directly in the poster folder, not even the emptied subfolders.
        assertEquals(0, posters.list().length);
        assertEquals(settings.getString(R.string.clear_cache_ok),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString());
    }

    @Test
    public void checkUpdateReportsNoUpdate() {
        Activity settings = openSettings();
        settings.findViewById(R.id.settings_update).performClick();
        // A single drain is enough here for the no-update toast to be shown.
        ShadowLooper.idleMainLooper();
        assertEquals(settings.getString(R.string.has_no_update),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString());
    }
}
