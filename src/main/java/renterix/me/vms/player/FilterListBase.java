/*
 * Drives a sliding filter panel whose sticky-header list has up to three sections, indexed 0
 * genre, 1 year and 2 zone, for movie, TV-show, video or channel pages. init must run before
 * initViews. init builds the adapter, the groups, the map of selected values and the saved browse
 * bundle, and initViews binds the list and buttons to them. Clicking a header asks the data loader
 * for that section's tags, and a TypeLoadCallback, YearLoadCallback or ZoneLoadCallback fills the
 * section. Clicking an item, or toggling sort or the watch option, writes the choice to
 * FilterStore and the bundle, then calls applyFilter with a page-specific event name.
 */
package renterix.me.vms.player;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.remote.callback.PictureCallback;
import renterix.me.vms.model.ItemGroup;
import renterix.me.vms.model.NamedCount;
import renterix.me.vms.model.NamedTag;
import renterix.me.vms.prefs.ArrayUtils;
import renterix.me.vms.prefs.BrowseState;
import renterix.me.vms.prefs.FilterStore;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.adapter.SectionedListAdapter;
import renterix.me.vms.ui.view.slidingmenu.SlidingMenu;

/**
 * Base for pages with a sectioned filter list (genre, year, zone).
 */
public abstract class FilterListBase extends ActionBarController implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnHeaderClickListener
{

    /**
     * Created in init. Header clicks load section tags through it, and enableActions points it
     * back at this page.
     */
    private PictureCallback dataLoader;

    /* 侧滑菜单 */
    protected SlidingMenu slidingMenu;
    /* list */
    protected SectionedListAdapter adapter;
    protected ExpandableStickyListHeadersListView listView;
    /* category */
    protected List<String> filterNames;
    /**
     * Groups are added in section order, so index 0 is genre, 1 year and 2 zone. The load
     * callbacks index this list directly, and each group's title is the FilterStore key for the
     * last choice made in that section.
     */
    protected List<ItemGroup> filterGroups;
    /* items data */
    protected List<NamedCount> filterItems;
    /**
     * Maps a section index to the label shown as selected; it starts as the saved value or the
     * localized "all" label.
     */
    protected HashMap<Integer, String> filterValues;
    /* filter options */
    protected RadioButton sortButton;
    protected RadioButton orderButton;
    protected ImageView watchIcon;

    /**
     * Set by init: 0 and 5 are movie pages with three sections, 1 TV shows, 3 videos and 4
     * channels.
     */
    private int pageType = 0;

    protected boolean watchOnly = false;

    protected LinearLayout sortLayout;
    protected LinearLayout orderLayout;

    protected int sortType;
    protected int orderType;
    protected Bundle bundle;

    private int userId = VMSApp.getInstance().getOrderMode();

    public FilterListBase(FragmentActivity activity, Handler handers)
    {
        super(activity, handers);
        // An order mode of 0 becomes 1, so every FilterStore key suffix built from userId is at
        // least 1.
        userId = userId == 0 ? 1 : userId;
    }

    /**
     * Requires init first, because it uses the adapter and the bundle that init creates.
     */
    public final void initViews(View view)
    {
        sortButton = (RadioButton) view.findViewById(R.id.filter_sort_button);
        orderButton = (RadioButton) view.findViewById(R.id.filter_order_button);
        watchIcon = (ImageView) view.findViewById(R.id.filter_watch_button);
        // watch option
        watchIcon.setVisibility(View.INVISIBLE);

        sortButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);

        sortLayout = (LinearLayout) view
                .findViewById(R.id.filter_sort_button_layout);
        orderLayout = (LinearLayout) view
                .findViewById(R.id.filter_order_button_layout);

        // list
        listView = (ExpandableStickyListHeadersListView) view
                .findViewById(R.id.sectionedListView);
        listView.setOnItemClickListener(this);
        listView.setOnHeaderClickListener(this);
        adapter.setListView(listView);

        listView.setAdapter(adapter);

        // initial header state of each section
        if (!listView.isHeaderCollapsed(0L))
        {
            listView.collapse(0L);
        }

        if (!listView.isHeaderCollapsed(1L))
        {
            listView.collapse(1L);
        }

        if (!listView.isHeaderCollapsed(2L)
                && pageType == 0)
        {
            listView.collapse(2L);
        }

        if (!listView.isHeaderCollapsed(2L)
                && pageType == 5)
        {
            listView.collapse(2L);
        }

        // Any saved watch option other than empty or "all" counts as watch-only and shows the
        // icon.
        String watch = bundle.getString("watchoption.key");
        if (!TextUtils.isEmpty(watch) && !"all".equals(watch))
        {
            watchOnly = true;
            watchIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            watchOnly = false;
            watchIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The activity must be a MainActivity, or the cast that reads its sliding menu fails. The lint
     * suppression covers the HashMap keyed by Integer.
     */
    @SuppressLint("UseSparseArrays")
    public final void init(int type)
    {
        pageType = type;
        dataLoader = LoaderFactory.createPictureCallback(activity, this);
        slidingMenu = ((MainActivity) activity).slidingMenu;

        adapter = new SectionedListAdapter(activity);

        filterGroups = new ArrayList<ItemGroup>();
        filterItems = new ArrayList<NamedCount>();
        filterValues = new HashMap<Integer, String>();
        filterNames = ArrayUtils.toArrayList(activity.getResources()
                .getStringArray(R.array.filter_names));

        BrowseState state = new BrowseState();

        switch (type)
        {
            case 0:
            case 5:
                // Movie pages get a group for every name in filter_names; TV and video pages below
                // stop one short, dropping the last name.
                for (int ix = 0; ix < filterNames.size(); ++ix)
                {
                    ItemGroup group = new ItemGroup(filterNames.get(ix));
                    filterGroups.add(group);
                }
                bundle = state.getMovieBundle();
                // Titles are FilterStore keys carrying the user suffix, so userId 1 gives
                // "movie_classify_type_key1".
                filterGroups.get(0).setTitle("movie_classify_type_key" + userId);
                filterGroups.get(1).setTitle("movie_classify_year_key" + userId);
                filterGroups.get(2).setTitle(
                        "movie_classify_zone_key" + userId);
                filterGroups.get(0).setSubtitle(
                        resources.getString(R.string.filter_category_genre));
                filterGroups.get(1).setSubtitle(
                        resources.getString(R.string.filter_category_year));
                filterGroups.get(2).setSubtitle(
                        resources.getString(R.string.filter_category_zone));
                break;
            case 1:
                for (int ix = 0; ix < filterNames.size() - 1; ++ix)
                {
                    ItemGroup group = new ItemGroup(filterNames.get(ix));
                    filterGroups.add(group);
                }
                bundle = state.getTvShowBundle();
                filterGroups.get(0).setTitle(
                        "tvshow_classify_type_key" + userId);
                filterGroups.get(1).setTitle(
                        "tvshow_classify_year_key" + userId);
                filterGroups.get(0).setSubtitle(
                        resources.getString(R.string.filter_category_genre));
                filterGroups.get(1).setSubtitle(
                        resources.getString(R.string.filter_category_year));
                break;
            case 3:
                for (int ix = 0; ix < filterNames.size() - 1; ++ix)
                {
                    ItemGroup group = new ItemGroup(filterNames.get(ix));
                    filterGroups.add(group);
                }
                bundle = state.getVideoBundle();
                break;
            case 4:
                // The channel page adds no groups and only loads its saved bundle.
                bundle = state.getChannelBundle();
                break;
            default:
                break;
        }

        // Bundle.getInt returns 0 for a missing key, so unsaved sort and order both read as 0.
        sortType = bundle.getInt("sort.key");
        orderType = bundle.getInt("orderby.key");
        String genre = (String) bundle.get("genre.key");
        String year = (String) bundle.get("year.key");
        String zone = (String) bundle.get("county.key");

        String all = activity.getResources().getString(R.string.all);

        // An empty or missing saved value is shown as the localized "all" label.
        filterValues.put(0, TextUtils.isEmpty(genre) ? all : genre);
        filterValues.put(1, TextUtils.isEmpty(year) ? all : year);

        if (type == 0 || type == 5)
        {
            filterValues.put(2, TextUtils.isEmpty(zone) ? all : zone);
        }

        String allTitle = resources.getString(R.string.all);

        // Each section starts with a single "all" tag whose value is its own section index;
        // onItemClick reads that value back to find the clicked section.
        NamedCount section = new NamedTag(allTitle);
        section.setValue(0);
        adapter.addToSection(section,
                0);
        filterItems.add(section);

        section = new NamedTag(allTitle);
        section.setValue(1);
        adapter.addToSection(section, 1);
        filterItems.add(section);

        if (pageType == 0 || pageType == 5)
        {
            section = new NamedTag(allTitle);
            section.setValue(2);

            adapter.addToSection(section,
                    2);
            filterItems.add(section);
        }

        // 更新UI
        adapter.setData(filterItems, filterGroups, filterValues);
    }

    @Override
    public void enableActions()
    {
        super.enableActions();
        if (dataLoader != null)
        {
            dataLoader.setListener(this);
        }
    }

    @Override
    public void disableActions()
    {
        super.disableActions();
    }

    protected final void toggleSort(String sortRef, String orderRef,
            String event, int sort, View view)
    {

        // Clicking the active sort key flips the order between 0 and 1; clicking another key
        // selects it and resets the order to 0. With sort 1 and order 0 stored, a click with sort
        // 1 gives order 1 and a down arrow, while a click with sort 2 gives sort 2, order 0 and an
        // up arrow. A stored order other than 0 or 1 is left as it is. The view must be a
        // RadioButton.
        if (FilterStore.getInt(sortRef + userId,
                1) == sort)
        {
            orderType = FilterStore.getInt(orderRef + userId, 0);
            switch (orderType)
            {
                case 0:
                    FilterStore.putInt(orderRef + userId,
                            1);
                    bundle.putInt("orderby.key", 1);
                    orderType = 1;
                    break;
                case 1:
                    FilterStore.putInt(orderRef + userId,
                            0);
                    bundle.putInt("orderby.key", 0);
                    orderType = 0;
                    break;
                default:
                    break;
            }
        }
        else
        {
            FilterStore.putInt(sortRef + userId, sort);
            FilterStore.putInt(orderRef + userId, 0);

            bundle.putInt("sort.key", sort);
            bundle.putInt("orderby.key", 0);
            orderType = 0;
        }

        applyFilter(event, bundle);

        Drawable down = loadDrawable(orderType == 1 ? R.drawable.ic_action_navigation_arrow_drop_down
                : R.drawable.ic_action_navigation_arrow_drop_up);
        ((RadioButton) view).setCompoundDrawables(null, null, down, null);
    }

    protected final Drawable loadDrawable(int id)
    {
        // Bounds are set from the minimum size because setCompoundDrawables draws a drawable only
        // within bounds it already has.
        Drawable drawable = activity.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());

        return drawable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        // The section comes from the clicked item's value, not from its list position.
        int section = ((NamedCount) adapter.getItem(pos)).getValue();

        TextView name = (TextView) view.findViewById(R.id.text_section_title);
        String title = name.getText().toString();

        // Entries titled with the "no tag" string are ignored.
        if (!resources.getString(R.string.no_tag).equals(title))
        {
            if (!TextUtils.isEmpty(title)
                    && title.equals(activity.getResources().getString(
                            R.string.no_tag)))
            {
            }
            String lastClicked = FilterStore.getString(filterGroups
                    .get(section).getTitle());
            // Clicking the title already stored clears the saved choice to empty; any other title
            // is stored. filterValues records the clicked title in both cases.
            if (title != null && lastClicked != null && title.equals(lastClicked))
            {
                FilterStore.putString(filterGroups.get(section)
                        .getTitle(), "");
            }
            else
            {
                FilterStore.putString(filterGroups.get(section)
                        .getTitle(), title);
            }
            filterValues.put(section, title);

            adapter.notifyDataSetChanged();
            // The "all" label, or an empty title, becomes an empty bundle value.
            String value = TextUtils.isEmpty(title)
                    || title.equals(activity.getResources().getString(
                            R.string.all)) ? "" : title;
            switch (section)
            {
                case 0:
                    bundle.putString("genre.key", value);
                    break;
                case 1:
                    bundle.putString("year.key", value);
                    break;
                case 2:
                    bundle.putString("county.key", value);
                    break;
                default:
                    break;
            }

            // The event name depends on the page type; the channel page sends no event.
            switch (pageType)
            {
                case 0:
                case 5:
                    applyFilter("movie_filter_type", bundle);
                    break;
                case 1:
                    applyFilter("tvshow_filter_type", bundle);
                    break;
                case 3:
                    applyFilter("video_filter_type", bundle);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long section,
            boolean currentlySticky)
    {
        ImageView button = (ImageView) header
                .findViewById(R.id.favorite_header_button);
        // Every header click reloads that section's tags, whether it is about to expand or
        // collapse. The type string is "movie" for page 0, "tvshow" for 1 and "all" for every
        // other page, including 5.
        if (section == 0L)
        {
            String type = pageType == 0 ? "movie" : (pageType == 1 ? "tvshow"
                    : "all");
            dataLoader.onBackupPhotos(new TypeLoadCallback(this), userId, type);
        }
        else if (section == 1L)
        {
            String type = pageType == 0 ? "movie" : (pageType == 1 ? "tvshow"
                    : "all");
            dataLoader.onCityPhotos(new YearLoadCallback(this), userId, type);
        }
        else if (section == 2L)
        {
            String type = pageType == 0 ? "movie" : (pageType == 1 ? "tvshow"
                    : "all");
            dataLoader.onDatePhotos(new ZoneLoadCallback(this), userId, type);
        }

        // The header icon follows the new state: expand image once expanded, fold image once
        // collapsed.
        if (listView.isHeaderCollapsed(section))
        {
            listView.expand(section);
            button.setImageResource(R.drawable.listview_expand_img);
        }
        else
        {
            listView.collapse(section);
            button.setImageResource(R.drawable.listview_fold_img);
        }
    }

    /**
     * apply watch option
     */
    protected final void applyWatchOption()
    {
        // 刷新观看按钮 & 应用观看过滤
        if (watchOnly)
        {
            // Uses the current watchOnly flag: when set, the bundle and the page's FilterStore key
            // get "unwatched"; otherwise both get null.
            bundle.putString("watchoption.key", "unwatched");
            watchIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            bundle.putString("watchoption.key", null);
            watchIcon.setVisibility(View.INVISIBLE);
        }

        // On the channel page only the icon and bundle change; nothing is stored and no filter is
        // applied.
        switch (pageType)
        {
            case 0:
            case 5:
                FilterStore.putString("movie_classify_watchoption_key" + userId, watchOnly ? "unwatched"
                                : null);
                applyFilter("movie_filter_type", bundle);
                break;
            case 1:
                FilterStore.putString("tvshow_classify_watchoption_key" + userId, watchOnly ? "unwatched"
                                : null);
                applyFilter("tvshow_filter_type", bundle);
                break;
            case 3:
                FilterStore.putString("video_classify_watchoption_key" + userId, watchOnly ? "unwatched"
                                : null);
                applyFilter("video_filter_type", bundle);
                break;
            default:
                break;
        }
    }
}
