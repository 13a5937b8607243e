/*
 * Drives the picture filter panel: a collapsible list of four sections (0 time, 1 location, 2
 * device, 3 device model) under a header row of type buttons (all, recently added, backup), plus
 * list/backup tabs and calendar/tiled show modes. initData must run before initViews. initViews
 * restores the saved state from BrowseState's bundle and seeds each section with only an "all"
 * entry. The rest of a section is fetched through loader when its header is clicked. Each click
 * updates the selection lists, the header values, the FilterStore entries suffixed with userId and
 * pictureBundle, then calls applyFilter.
 */
package renterix.me.vms.player;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import renterix.me.vms.R;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.remote.callback.PictureCallback;
import renterix.me.vms.model.FileInfo;
import renterix.me.vms.model.NamedTag;
import renterix.me.vms.model.PlaybackSettings;
import renterix.me.vms.VMSApp;
import renterix.me.vms.prefs.ArrayUtils;
import renterix.me.vms.prefs.BrowseState;
import renterix.me.vms.prefs.FilterStore;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.ui.adapter.GroupedListAdapter;

public final class PictureFilterFragment extends ActionBarController implements View.OnClickListener, AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener {

    // The same per-mode suffix BrowseState reads the picture filters with.
    private final int userId = Math.max(1, VMSApp.getInstance().getOrderMode());
    /**
     * Filter state read from BrowseState and handed to applyFilter. type.key is 0 for all, 1 for
     * recently added, 2 for backup and -1 for a custom section filter. show_mode.key is 0 for
     * calendar and 1 for tiled. The other keys hold comma-joined selections or null.
     */
    Bundle pictureBundle;
    private ExpandableStickyListHeadersListView listView;
    private RadioGroup modeGroup;
    private RadioButton allButton;
    private RadioButton backupButton;
    private RadioButton recentlyAddedButton;
    private PictureCallback loader;
    private LayoutInflater inflater;
    private View filterView;
    private Drawable checkedIcon;
    /**
     * Package-private so loader tasks such as DeviceListTask can replace a section's entries and
     * read the selection.
     */
    GroupedListAdapter adapter;
    
    /**
     * Comma-joined selections restored in initViews, or allText when nothing is stored. Item
     * clicks update the lists and values below rather than these strings; only the all button
     * resets them.
     */
    String deviceValue;
    String allText;
    String timeValue;
    String locationValue;
    String modelValue;
    private String deviceUuidValue;
    
    private RadioButton listTabButton;
    private RadioButton backupTabButton;
    private RadioButton tiledModeButton;
    private RadioButton calendarModeButton;
    
    /**
     * The seeded "all" entry of each section, passed to the adapter together with values.
     */
    private List<PlaybackSettings> items;
    /**
     * One FileInfo per name in picture_filter_array, indexed by section number, so that array
     * needs at least four names. path holds the section's joined selection shown in the header.
     * type holds the value sent on, which for the device section is the uuid list.
     */
    private List<FileInfo> values;
    protected List<NamedTag> options;
    
    private List<String> filterNames;
    /**
     * Selections per section. An allText element marks "no specific selection". The backup and
     * recently added buttons leave a list empty without that marker. deviceNames and deviceUuids
     * are filled together from an entry's url and language.
     */
    private List<String> deviceNames;
    List<String> locationNames;
    List<String> timeNames;
    List<String> deviceUuids;
    List<String> deviceModels;

    public PictureFilterFragment(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    /**
     * Creates the collections, adapter and loader and reads the shared "all" label and check icon.
     * initViews and the click handlers use all of these, so this must run first.
     */
    public void initData() {
        items = new ArrayList<PlaybackSettings>();
        values = new ArrayList<FileInfo>();
        options = new ArrayList<NamedTag>();
        adapter = new GroupedListAdapter(activity);
        // loader is created bound to this controller; enableActions binds it again later.
        loader = LoaderFactory.createPictureCallback(activity, this);
        allText = activity.getResources().getString(R.string.common_all);
        checkedIcon = activity.getResources().getDrawable(R.drawable.mark_ok_selected);
        // setCompoundDrawables draws with the drawable's own bounds, so they are fixed once here
        // to its minimum size for every button that shows the check.
        checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
    }

    /**
     * Wires the buttons and the list, then rebuilds the panel from the saved bundle: check icons
     * for show mode and type, plus one "all" entry per section whose check and header text come
     * from the stored selections.
     */
    public void initViews(View view) {
        inflater = LayoutInflater.from(activity);
        filterView = inflater.inflate(R.layout.picture_filter_list_item, null);
        allButton = (RadioButton) filterView.findViewById(R.id.radio_filter_all);
        allButton.setOnClickListener(this);
        backupButton = (RadioButton) filterView.findViewById(R.id.radio_filter_backup);
        backupButton.setOnClickListener(this);
        recentlyAddedButton = (RadioButton) filterView.findViewById(R.id.radio_filter_recently_added);
        recentlyAddedButton.setOnClickListener(this);
        listTabButton = (RadioButton) view.findViewById(R.id.list_radio_tab);
        listTabButton.setText(activity.getResources().getString(R.string.picture_show_mode_list));
        backupTabButton = (RadioButton) view.findViewById(R.id.backup_radio_tab);
        backupTabButton.setText(activity.getResources().getString(R.string.picture_show_mode_backup));
        listTabButton.setOnClickListener(this);
        backupTabButton.setOnClickListener(this);
        listView = (ExpandableStickyListHeadersListView) view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setOnHeaderClickListener(this);
        // filterView becomes the list's first row, which is why onItemClick ignores position 0 and
        // subtracts one from the others.
        listView.addHeaderView(filterView);
        listView.setOnItemClickListener(this);
        listView.setOnHeaderClickListener(this);
        modeGroup = (RadioGroup) view.findViewById(R.id.backup_tab_radio_group);
        calendarModeButton = (RadioButton) view.findViewById(R.id.calendar_mode);
        calendarModeButton.setOnClickListener(this);
        tiledModeButton = (RadioButton) view.findViewById(R.id.tiled_mode);
        tiledModeButton.setOnClickListener(this);
        // The click handlers later update this bundle and pass it to applyFilter.
        pictureBundle = new BrowseState().getPictureBundle();
        // Bundle.getInt returns 0 for a missing key, so a fresh bundle shows calendar mode and the
        // all type checked.
        int mode = pictureBundle.getInt("show_mode.key");
        int type = pictureBundle.getInt("type.key");
        switch (mode) {
            case 0:
                calendarModeButton.setCompoundDrawables(null, null, checkedIcon, null);
                break;
            case 1:
                tiledModeButton.setCompoundDrawables(null, null, checkedIcon, null);
                break;
            default:
                break;
        }
        // Only the all type (0) and a custom filter (-1) force the list visible. -1 checks no type
        // button and falls through to the default break.
        switch (type) {
            case 0:
                allButton.setCompoundDrawables(null, null, checkedIcon, null);
                listView.setVisibility(View.VISIBLE);
                break;
            case 1:
                recentlyAddedButton.setCompoundDrawables(null, null, checkedIcon, null);
                break;
            case 2:
                backupButton.setCompoundDrawables(null, null, checkedIcon, null);
                break;
            case -1:
                listView.setVisibility(View.VISIBLE);
            default:
                break;
        }
        String[] stringArray = activity.getResources().getStringArray(R.array.picture_filter_array);
        filterNames = ArrayUtils.toArrayList(stringArray);
        for (int i = 0; i < filterNames.size(); i++) {
            FileInfo info = new FileInfo();
            info.name = filterNames.get(i);
            values.add(info);
        }
        // valueOrAll maps a null or empty stored string to allText, so each list starts as
        // [allText] when nothing is saved, while "a,b" becomes [a, b].
        deviceValue = valueOrAll((String) pictureBundle.get("device.key"));
        deviceUuidValue = valueOrAll((String) pictureBundle.get("device_uuid.key"));
        modelValue = valueOrAll((String) pictureBundle.get("device.model"));
        deviceNames = splitToList(deviceValue);
        deviceUuids = splitToList(deviceUuidValue);
        deviceModels = splitToList(modelValue);
        timeValue = valueOrAll((String) pictureBundle.get("time.key"));
        timeNames = splitToList(timeValue);
        // Each section starts with just its "all" entry, with count set to the section index,
        // checked only when that section has no saved selection.
        PlaybackSettings item0 = new PlaybackSettings();
        item0.count = 0;
        item0.url = allText;
        item0.language = allText;
        item0.enabled = timeValue.equals(allText);
        items.add(item0);
        values.get(0).path = timeValue;
        values.get(0).type = timeValue;
        adapter.addSectionItem(item0, 0);
        locationValue = valueOrAll((String) pictureBundle.get("location.key"));
        locationNames = splitToList(locationValue);
        PlaybackSettings item1 = new PlaybackSettings();
        item1.count = 1;
        item1.url = allText;
        item1.language = allText;
        item1.enabled = locationValue.equals(allText);
        items.add(item1);
        values.get(1).path = locationValue;
        values.get(1).type = locationValue;
        adapter.addSectionItem(item1, 1);
        PlaybackSettings item2 = new PlaybackSettings();
        item2.count = 2;
        item2.url = allText;
        item2.language = allText;
        item2.enabled = deviceValue.equals(allText);
        items.add(item2);
        values.get(2).path = deviceValue;
        // The device header keeps names in path and uuids in type, because the uuids are what
        // onItemClick later stores under device_uuid.key.
        values.get(2).type = deviceUuidValue;
        adapter.addSectionItem(item2, 2);
        PlaybackSettings item3 = new PlaybackSettings();
        item3.count = 3;
        item3.url = allText;
        item3.language = allText;
        item3.label = allText;
        item3.enabled = modelValue.equals(allText);
        items.add(item3);
        values.get(3).path = modelValue;
        values.get(3).type = modelValue;
        adapter.addSectionItem(item3, 3);
        adapter.setData(items, values);
        adapter.setListView(listView);
        listView.setAdapter(adapter);
        // Sections start collapsed; their entries are fetched in onHeaderClick.
        syncListHeaders();
        // For the recently added and backup types the adapter items are cleared, as the matching
        // buttons also do on click.
        if (type==2 || type==1) {
            adapter.clearItems();
        }
    }
    
    /**
     * Collapses any of the four sections that is still expanded. isHeaderCollapsed guards each
     * call, so an already collapsed section is left as is.
     */
    private void syncListHeaders() {
        if (!listView.isHeaderCollapsed(2)) {
            listView.collapse(2);
        }
        if (!listView.isHeaderCollapsed(0)) {
            listView.collapse(0);
        }
        if (!listView.isHeaderCollapsed(1)) {
            listView.collapse(1);
        }
        if (!listView.isHeaderCollapsed(3)) {
            listView.collapse(3);
        }
    }
    /**
     * Rebinds the loader to this controller each time actions are enabled. loader stays null until
     * initData has run, hence the check.
     */
    @Override
    public void enableActions() {
        super.enableActions();
        if (loader != null) {
            loader.bind(this);
        }
    }

    @Override
    public void disableActions() {
        super.disableActions();
    }

    @Override
    public void onError(Exception e, String actionName) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
        case R.id.radio_filter_all:
            MobclickAgent.onEvent(activity, " photo_right_menu_bar", "all_photo");
            backupButton.setCompoundDrawables(null, null, null, null);
            recentlyAddedButton.setCompoundDrawables(null, null, null, null);
            allButton.setCompoundDrawables(null, null, checkedIcon, null);
            listView.setVisibility(View.VISIBLE);
            // values and items are rebuilt from scratch, one pair per filter name, with every
            // entry checked and pointing at allText.
            values.clear();
            items.clear();
            for (int i = 0; i < filterNames.size(); i++) {
                FileInfo info = new FileInfo();
                info.name = filterNames.get(i);
                info.path = allText;
                info.type = allText;
                values.add(info);
                PlaybackSettings item = new PlaybackSettings();
                item.count = i;
                item.url = allText;
                item.language = allText;
                item.enabled = true;
                items.add(item);
            }
            // clearFilterLists empties the lists without the allText marker, so it is added back
            // to each one here.
            clearFilterLists();
            deviceNames.add(allText);
            locationNames.add(allText);
            timeNames.add(allText);
            deviceUuids.add(allText);
            deviceModels.add(allText);
            deviceValue = allText;
            deviceUuidValue = allText;
            modelValue = allText;
            locationValue = allText;
            timeValue = allText;
            values.get(2).path = deviceValue;
            values.get(0).path = timeValue;
            values.get(1).path = locationValue;
            values.get(3).path = modelValue;
            FilterStore.putInt("picture_filter_key" + userId, 0);
            clearDeviceFilterPrefs();
            pictureBundle.putInt("type.key", 0);
            pictureBundle.putString("device.key", null);
            pictureBundle.putString("device_uuid.key", null);
            pictureBundle.putString("location.key", null);
            pictureBundle.putString("time.key", null);
            pictureBundle.putString("device.model", null);
            // resetData swaps in the fresh lists, and each section is then seeded again with only
            // its checked "all" entry. Because a section now holds one entry, the next header
            // click reloads it.
            adapter.resetData(items, values);
            PlaybackSettings item2 = new PlaybackSettings();
            item2.count = 2;
            item2.url = allText;
            item2.language = allText;
            item2.enabled = true;
            adapter.addSectionItem(item2, 2);
            PlaybackSettings item0 = new PlaybackSettings();
            item0.count = 0;
            item0.url = allText;
            item0.language = allText;
            item0.enabled = true;
            adapter.addSectionItem(item0, 0);
            PlaybackSettings item1 = new PlaybackSettings();
            item1.count = 1;
            item1.url = allText;
            item1.language = allText;
            item1.enabled = true;
            adapter.addSectionItem(item1, 1);
            PlaybackSettings item3 = new PlaybackSettings();
            item3.count = 3;
            item3.url = allText;
            item3.language = allText;
            item3.label = allText;
            item3.enabled = true;
            adapter.addSectionItem(item3, 3);
            syncListHeaders();
            FilterStore.putInt("picture_filter_key" + userId, 0);
            applyFilter("picture_filter_type", pictureBundle);
            break;
        // Switching to backup drops the section entries and stored selections, leaves the
        // selection lists empty with no allText marker, and sets type.key to 2.
        case R.id.radio_filter_backup:
            MobclickAgent.onEvent(activity, " photo_right_menu_bar", "photo_fliter_backup");
            allButton.setCompoundDrawables(null, null, null, null);
            recentlyAddedButton.setCompoundDrawables(null, null, null, null);
            backupButton.setCompoundDrawables(null, null, checkedIcon, null);
            adapter.clearItems();
            FilterStore.putInt("picture_filter_key" + userId, 2);
            clearDeviceFilterPrefs();
            clearFilterLists();
            pictureBundle.putInt("type.key", 2);
            applyFilter("picture_filter_type", pictureBundle);
            break;

        // Same steps as backup, but it stores type 1.
        case R.id.radio_filter_recently_added:
            MobclickAgent.onEvent(activity, " photo_right_menu_bar", "photo_recently_added");
            allButton.setCompoundDrawables(null, null, null, null);
            backupButton.setCompoundDrawables(null, null, null, null);
            recentlyAddedButton.setCompoundDrawables(null, null, checkedIcon, null);
            adapter.clearItems();
            FilterStore.putInt("picture_filter_key" + userId, 1);
            clearDeviceFilterPrefs();
            clearFilterLists();
            pictureBundle.putInt("type.key", 1);
            applyFilter("picture_filter_type", pictureBundle);
            break;
        
        // The two tabs only swap visibility between the filter list and the show mode group; no
        // state is stored.
        case R.id.list_radio_tab:
            listView.setVisibility(View.VISIBLE);
            modeGroup.setVisibility(View.GONE);
            break;
        case R.id.backup_radio_tab:
            listView.setVisibility(View.GONE);
            modeGroup.setVisibility(View.VISIBLE);
            break;
            
        // The show mode is applied first, then stored in the bundle and prefs. updateTypeIcon then
        // redraws the type check from the bundle's type.key.
        case R.id.calendar_mode:
            MobclickAgent.onEvent(activity, " photo_right_menu_bar", "calendar");
            calendarModeButton.setCompoundDrawables(null, null, checkedIcon, null);
            tiledModeButton.setCompoundDrawables(null, null, null, null);
            applyFilter("picture_showmode_type", 0);
            pictureBundle.putInt("show_mode.key", 0);
            FilterStore.putInt("picture_show_mode_key" + userId, 0);
            updateTypeIcon(pictureBundle.getInt("type.key"));
            break;
        // Tiled mode mirrors calendar mode with the value 1.
        case R.id.tiled_mode:
            MobclickAgent.onEvent(activity, " photo_right_menu_bar", "tiled");
            tiledModeButton.setCompoundDrawables(null, null, checkedIcon, null);
            calendarModeButton.setCompoundDrawables(null, null, null, null);
            applyFilter("picture_showmode_type", 1);
            pictureBundle.putInt("show_mode.key", 1);
            FilterStore.putInt("picture_show_mode_key" + userId, 1);
            updateTypeIcon(pictureBundle.getInt("type.key"));
            break;
        default:
            break;
        }
    }

    /**
     * Checks exactly one type button for 0, 1 or 2, and none for -1, the custom filter set in
     * onItemClick. Any other key leaves the buttons unchanged.
     */
    private void updateTypeIcon(int key) {
        switch (key) {
        case 0:
            allButton.setCompoundDrawables(null, null, checkedIcon, null);
            backupButton.setCompoundDrawables(null, null, null, null);
            recentlyAddedButton.setCompoundDrawables(null, null, null, null);
            break;

        case 1:
            allButton.setCompoundDrawables(null, null, null, null);
            recentlyAddedButton.setCompoundDrawables(null, null, checkedIcon, null);
            backupButton.setCompoundDrawables(null, null, null, null);
            break;
        case 2:
            allButton.setCompoundDrawables(null, null, null, null);
            recentlyAddedButton.setCompoundDrawables(null, null, null, null);
            backupButton.setCompoundDrawables(null, null, checkedIcon, null);
            break;
        case -1:
            allButton.setCompoundDrawables(null, null, null, null);
            backupButton.setCompoundDrawables(null, null, null, null);
            recentlyAddedButton.setCompoundDrawables(null, null, null, null);
            break;
        default:
            break;
        }
    }

    /**
     * Nulls the stored selection of every section, time and location included, under this mode's
     * userId suffix.
     */
    private void clearDeviceFilterPrefs() {
        FilterStore.putString("picture_device_filter_key" + userId, null);
        FilterStore.putString("picture_device_uuid_filter_key" + userId, null);
        FilterStore.putString("picture_location_filter_key" + userId, null);
        FilterStore.putString("picture_time_filter_key" + userId, null);
        FilterStore.putString("picture_device_model_filter_key" + userId,
                null);
    }

    /**
     * Empties the five selection lists without adding the allText marker, so callers that want
     * "all" must add it themselves.
     */
    private void clearFilterLists() {
        if (null != deviceNames) {
            deviceNames.clear();
        }
        if (null != deviceUuidValue) {
            deviceUuids.clear();
        }
        if (null != locationNames) {
            locationNames.clear();
        }
        if (null != timeNames) {
            timeNames.clear();
        }
        if (null != deviceModels) {
            deviceModels.clear();
        }
    }
    
    /**
     * Splits on commas into a mutable ArrayList. The copy matters because Arrays.asList is
     * fixed-size and the click handlers add and remove entries. Null or empty text gives an empty
     * list and "a,b" gives [a, b]. String.split drops trailing empty parts, so "a," gives [a].
     */
    private static List<String> splitToList(String text) {
        List<String> list;
        if (TextUtils.isEmpty(text)) {
            list = new ArrayList<String>();
        } else {
            List<String> arrayList = Arrays.asList(text.split(","));
            list = new ArrayList<String>(arrayList);
        }
        return list;
    }
    
    /**
     * Joins with commas and no trailing separator: [a, b, c] gives "a,b,c", a single item comes
     * back alone, and an empty list gives an empty string.
     */
    private static String joinWithComma(List<String> listsItem) {
        String[] s = listsItem.toArray(new String[listsItem.size()]);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length; i++) {
            String string = s[i];
            if (i == s.length - 1) {
                sb.append(string);
            } else {
                sb.append(string + ",");
            }
        }
        return sb.toString();
    }
    
    /**
     * Toggles the clicked section between expanded and collapsed, turning the arrow up when it
     * opens and down when it closes. headerId is the section index, from 0 (time) to 3 (device
     * model).
     */
    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
            boolean currentlySticky) {
        final ImageView arrow = (ImageView) header.findViewById(R.id.arrow);
        if (listView.isHeaderCollapsed(headerId)) {
            listView.expand(headerId);
            arrow.setImageResource(R.drawable.arrow_up);
        } else {
            listView.collapse(headerId);
            arrow.setImageResource(R.drawable.arrow_down);
        }
        // Each section loads its entries only while it has no more than the "all" entry
        if (headerId == 2) {
            MobclickAgent.onEvent(activity, " photo_right_menu_bar", "photo_fliter_device");
            List<PlaybackSettings> sectionItems = adapter.getSectionItems(2);
            if (null == sectionItems || sectionItems.size() <= 1) {
                // DeviceListTask later replaces section 2 with "all" plus one entry per device, so
                // this load runs again only after a reset re-seeds the section.
                loader.onBackupDevices(new DeviceListTask(this));
            }
        } else if (headerId == 0) {
            MobclickAgent.onEvent(activity, " photo_right_menu_bar", "photo_fliter_time");
            List<PlaybackSettings> sectionItems = adapter.getSectionItems(0);
            if (null == sectionItems || sectionItems.size() <= 1) {
                loader.onDates(new DateFilterLoader(this));
            }
        } else if (headerId == 1) {
            MobclickAgent.onEvent(activity, " photo_right_menu_bar", "photo_fliter_place");
            List<PlaybackSettings> sectionItems = adapter.getSectionItems(1);
            if (null == sectionItems || sectionItems.size() <= 1) {
                loader.onCities(new CityFilterLoader(this));
            }
        } else if (headerId == 3) {
            MobclickAgent.onEvent(activity, " photo_right_menu_bar", "photo_fliter_device_model");
            List<PlaybackSettings> sectionItems = adapter.getSectionItems(3);
            if (null == sectionItems || sectionItems.size() <= 1) {
                loader.onCameras(new CameraFilterLoader(this));
            }
        }
    }

    /**
     * Brings a section's checks in line with its already updated selection list. The "all" entry
     * is checked only while the list contains allText, and the clicked entry's check is flipped.
     * The device section matches entries on language (the uuid), the others on url. Example:
     * timeNames [all] has become [A] before this runs, so "all" turns unchecked and A turns
     * checked.
     */
    private void updateItemChecked(String value, List<PlaybackSettings> sectionItems,
            int whichHeader) {
        List<PlaybackSettings> dests = new ArrayList<PlaybackSettings>();
        for (PlaybackSettings item : sectionItems) {
            switch (whichHeader) {
            case 0:
                if (item.url.equals(allText)) {
                    item.enabled = timeNames.contains(allText);
                }
                if (item.url.equals(value)) {
                    item.enabled = !item.enabled;
                }
                break;
            case 1:
                if (item.url.equals(allText)) {
                    item.enabled = locationNames.contains(allText);
                }
                if (item.url.equals(value)) {
                    item.enabled = !item.enabled;
                }
                break;
            case 2:
                if (item.language.equals(allText)) {
                    item.enabled = deviceUuids.contains(allText);
                }
                if (item.language.equals(value)) {
                    item.enabled = !item.enabled;
                }
                break;
            case 3:
                if (item.url.equals(allText)) {
                    item.enabled = deviceModels.contains(allText);
                }
                if (item.url.equals(value)) {
                    item.enabled = !item.enabled;
                }
                break;
            default:
                break;
            }
            dests.add(item);
        }
        // The rebuilt list replaces the section, and the header texts are refreshed from values.
        adapter.setSectionItems(dests, whichHeader);
        adapter.setHeaders(values);
    }
    
    /**
     * Puts a section back to "all": its header path and type become allText, and only the entry
     * whose url is allText stays checked.
     */
    private void resetFilter(int whichHeader) {
        values.get(whichHeader).path = allText;
        values.get(whichHeader).type = allText;
        List<PlaybackSettings> sectionItems = adapter.getSectionItems(whichHeader);
        List<PlaybackSettings> dests = new ArrayList<PlaybackSettings>();
        for (PlaybackSettings item : sectionItems) {
            item.enabled = item.url.equals(allText);
            dests.add(item);
        }
        adapter.setSectionItems(dests, whichHeader);
        adapter.setHeaders(values);
    }
    
    /**
     * Handles a click on a section entry. An unchecked "all" resets its section, and any other
     * entry toggles its selection. Afterwards the combined state picks between the all type and a
     * custom filter before applyFilter runs.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is filterView, not an entry.
        if (position < 1) {
            return;
        }
        List<PlaybackSettings> sectionItems = adapter.getItems();
        // The filter view added as list header takes the first position
        PlaybackSettings playbackSTtings = sectionItems.get(position - 1);
        String setUrl = playbackSTtings.url;
        String language = playbackSTtings.language;
        boolean isEnabled = playbackSTtings.enabled;
        int count = playbackSTtings.count;
        int rank = playbackSTtings.rank;
        // Clicking an already checked "all" does nothing. Otherwise count, the section index,
        // picks which list to reset to [allText] and which prefs to null.
        if (playbackSTtings.url.equals(allText)) {
            if (isEnabled) {
                return;
            }
            switch (count) {
            case 0:
                timeNames.clear();
                timeNames.add(allText);
                resetFilter(0);
                FilterStore.putString("picture_time_filter_key" + userId, null);
                break;
            case 1:
                locationNames.clear();
                locationNames.add(allText);
                resetFilter(1);
                FilterStore.putString("picture_location_filter_key" + userId, null);
                break;
            case 2:
                deviceNames.clear();
                deviceUuids.clear();
                deviceNames.add(allText);
                deviceUuids.add(allText);
                resetFilter(2);
                FilterStore.putString("picture_device_filter_key" + userId, null);
                FilterStore.putString("picture_device_uuid_filter_key" + userId, null);
                break;
            case 3:
                deviceModels.clear();
                deviceModels.add(allText);
                resetFilter(3);
                FilterStore.putString("picture_device_model_filter_key" + userId, null);
                break;
            default:
                break;
            }
        } else {
            // For other entries, rank locates the section. A checked entry is removed, and if that
            // empties the list it falls back to [allText] and allText is stored. An unchecked
            // entry replaces the allText marker and is appended. Example with locationNames [A,
            // B]: clicking B stores "A", then clicking A stores allText, and clicking C on
            // [allText] stores "C".
            switch (count) {
            case 0:
                List<PlaybackSettings> sectionItems2 = adapter.getSectionItems(rank);
                String filter = null;
                if (isEnabled) {
                    timeNames.remove(setUrl);
                    if (timeNames.size() == 0) {
                        timeNames.clear();
                        values.get(0).path = allText;
                        timeNames.add(allText);
                        filter = allText;
                    } else {
                        filter = joinWithComma(timeNames);
                        values.get(0).path = filter;
                    }
                } else {
                    timeNames.remove(allText);
                    timeNames.add(setUrl);
                    filter = joinWithComma(timeNames);
                    values.get(0).path = filter;
                }
                // updateItemChecked runs after the list changes, since it reads the list to set
                // the "all" entry's check.
                updateItemChecked(setUrl, sectionItems2, rank);
                FilterStore.putString("picture_time_filter_key" + userId, filter);
                break;
            case 1:
                List<PlaybackSettings> sectionItems3 = adapter.getSectionItems(rank);
                String filter2 = null;
                if (isEnabled) {
                    locationNames.remove(setUrl);
                    if (locationNames.size() == 0) {
                        locationNames.clear();
                        values.get(1).path = allText;
                        locationNames.add(allText);
                        filter2 = allText;
                    } else {
                        filter2 = joinWithComma(locationNames);
                        values.get(1).path = filter2;
                    }
                } else {
                    locationNames.remove(allText);
                    locationNames.add(setUrl);
                    filter2 = joinWithComma(locationNames);
                    values.get(1).path = filter2;
                }
                updateItemChecked(setUrl, sectionItems3, rank);
                FilterStore.putString("picture_location_filter_key" + userId, filter2);
                break;
            case 2:
                List<PlaybackSettings> sectionItems4 = adapter.getSectionItems(rank);
                String filter3 = null;
                String typeFilter = null;
                // Names from url and uuids from language are removed and added together. Only
                // deviceNames is tested for emptiness, and both lists fall back to allText.
                if (isEnabled) {
                    deviceNames.remove(setUrl);
                    deviceUuids.remove(language);
                    if (deviceNames.size() == 0) {
                        deviceNames.clear();
                        deviceUuids.clear();
                        values.get(2).path = allText;
                        values.get(2).type = allText;
                        deviceNames.add(allText);
                        deviceUuids.add(allText);
                        filter3 = allText;
                        typeFilter = allText;
                    } else {
                        filter3 = joinWithComma(deviceNames);
                        typeFilter = joinWithComma(deviceUuids);
                        values.get(2).path = filter3;
                        values.get(2).type = typeFilter;
                    }
                } else {
                    deviceNames.remove(allText);
                    deviceUuids.remove(allText);
                    deviceNames.add(setUrl);
                    deviceUuids.add(language);
                    filter3 = joinWithComma(deviceNames);
                    typeFilter = joinWithComma(deviceUuids);
                    values.get(2).path = filter3;
                    values.get(2).type = typeFilter;
                }
                // Device entries are matched by uuid, so language is passed rather than url.
                updateItemChecked(language, sectionItems4, rank);
                FilterStore.putString("picture_device_filter_key" + userId, filter3);
                FilterStore.putString("picture_device_uuid_filter_key" + userId, typeFilter);
                break;
            case 3:
                List<PlaybackSettings> sectionItems5 = adapter.getSectionItems(rank);
                String filter4 = null;
                if (isEnabled) {
                    deviceModels.remove(setUrl);
                    if (deviceModels.size() == 0) {
                        deviceModels.clear();
                        values.get(3).path = allText;
                        deviceModels.add(allText);
                        filter4 = allText;
                    } else {
                        filter4 = joinWithComma(deviceModels);
                        values.get(3).path = filter4;
                    }
                } else {
                    deviceModels.remove(allText);
                    deviceModels.add(setUrl);
                    filter4 = joinWithComma(deviceModels);
                    values.get(3).path = filter4;
                }
                updateItemChecked(setUrl, sectionItems5, rank);
                FilterStore.putString("picture_device_model_filter_key" + userId, filter4);
                break;
            default:
                break;
            }
        }
        // sectionItems here is the adapter's item list read at the start, now set again with the
        // toggled checks and new header values.
        adapter.setData(sectionItems, values);
        // city reads the time section, country the location section and time the model section.
        // They are written back under time.key, location.key and device.model.
        String deviceUuid = values.get(2).type;
        String city = values.get(0).path;
        String country = values.get(1).path;
        String time = values.get(3).path;
        VmsLogger.info("Filter==deviceUUid--" + deviceUuid + "--location---" + country + "--time" + city + "--model");
        // When all four sections read allText, the panel returns to the all type (0) and the
        // bundle's section keys are nulled. Otherwise type.key and the stored type become -1, no
        // type button is checked, and the bundle carries the joined selections.
        if (allText.equals(deviceUuid) && allText.equals(country) && allText.equals(city)&& allText.equals(time)) {
            backupButton.setCompoundDrawables(null, null, null, null);
            recentlyAddedButton.setCompoundDrawables(null, null, null, null);
            allButton.setCompoundDrawables(null, null, checkedIcon, null);
            pictureBundle.putInt("type.key", 0);
            pictureBundle.putString("device_uuid.key", null);
            pictureBundle.putString("location.key", null);
            pictureBundle.putString("time.key", null);
            pictureBundle.putString("device.model", null);
            FilterStore.putInt("picture_filter_key" + userId, 0);
        } else {
            backupButton.setCompoundDrawables(null, null, null, null);
            recentlyAddedButton.setCompoundDrawables(null, null, null, null);
            allButton.setCompoundDrawables(null, null, null, null);
            pictureBundle.putInt("type.key", -1);
            pictureBundle.putString("device_uuid.key", deviceUuid);
            pictureBundle.putString("location.key", country);
            pictureBundle.putString("time.key", city);
            pictureBundle.putString("device.model", time);
            FilterStore.putInt("picture_filter_key" + userId, -1);
        }
        // Reached after every change above; only the early returns skip it.
        applyFilter("picture_filter_type", pictureBundle);
    }

    public static void noOpStop() {
    }

    public static void noOpStart() {
    }
    
    /**
     * Maps null or empty to allText; any other string is returned as is.
     */
    private String valueOrAll(String str) {
        return TextUtils.isEmpty(str) ?allText : str;
    }
}
