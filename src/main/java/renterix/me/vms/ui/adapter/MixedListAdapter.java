/*
 * Shows a list of titles grouped under year headings. Each entry's viewType decides whether it is
 * a pinned year heading (1) or a poster row (0). A poster row with no poster address shows a
 * placeholder and asks the FilteredCallback to fetch the item, handing it a ThumbnailUpdater that
 * later puts the loaded info back at that position. The search parameters from setSearchParams are
 * passed along unchanged with each such request, so they need to be set before rows are drawn.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import jsonrpc.api.util.UrlResolver;
import renterix.me.vms.R;
import renterix.me.vms.lib.model.VmsInfo;
import renterix.me.vms.lib.remote.callback.FilteredCallback;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.model.PlaybackPosition;
import renterix.me.vms.ui.view.pulltorefresh.PinnedSectionAdapter;

/**
 * 按年份分组的海报列表数据适配器
 *
 */
public final class MixedListAdapter extends
        BaseListAdapter<PlaybackPosition>
        implements PinnedSectionAdapter {
    /**
     * Cached in memory and on disk and decoded as RGB_565, with the loading2 drawable shown while
     * a poster loads.
     */
    private DisplayImageOptions displayOptions;

    // 以下参数原样传给加载器
    private List<String> primaryList = null;
    private List<String> secondaryList = null;
    private List<String> tertiaryList = null;
    private String keyword;
    // 海报地址为空时负责加载的回调
    private FilteredCallback loader;

    public MixedListAdapter(Context context, FilteredCallback loader) {
        super(context);
        this.loader = loader;
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.loading2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setLoader(FilteredCallback loader) {
        this.loader = loader;
    }

    /**
     * Stores the filters sent with every later load request; nothing is redrawn here.
     */
    public void setSearchParams(List<String> primaryList,
            List<String> secondaryList, List<String> tertiaryList,
            String keyword) {
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.keyword = keyword;
        this.tertiaryList = tertiaryList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Headings and poster rows are inflated from different layouts. The view type count of 2
        // makes the list recycle each row only into a row of the same type, which keeps the tag
        // casts below valid.
        if (getItemViewType(position) == 1) {
            SectionTitleHolder holder;

            if (convertView == null) {
                holder = new SectionTitleHolder();
                convertView = inflater.inflate(R.layout.year_section_title,
                        null);
                holder.title = (TextView) convertView
                        .findViewById(R.id.tv_year_section_title);

                convertView.setTag(holder);
            } else {
                holder = (SectionTitleHolder) convertView.getTag();
            }
            if (items != null) {
                // A heading shows only its item's year, so 2015 becomes the text "2015".
                int yearInt = (items.get(position)).info.getYear();
                String year = yearInt + "";
                holder.title.setText(year);
            }

        } else {
            DetailHolder holder = null;
            if (convertView == null) {
                holder = new DetailHolder();
                convertView = View.inflate(context, R.layout.poster_view_item, null);

                holder.title = (TextView) convertView
                        .findViewById(R.id.poster_title);
                holder.poster = (ImageView) convertView
                        .findViewById(R.id.poster);
                holder.genres = (TextView) convertView
                        .findViewById(R.id.genres);
                holder.count = (TextView) convertView
                        .findViewById(R.id.tv_long_video_item_play_count);
                holder.divider = convertView.findViewById(R.id.divider);

                convertView.setTag(holder);
            } else {
                holder = (DetailHolder) convertView.getTag();
            }
            // Several values come from shared getters. getPosition supplies both the type argument
            // sent to the loader and the shown play count; getDirector supplies both the shown
            // title and the director argument; getYear supplies the year section.
            VmsInfo object = items.get(position).info;

            int year_section_position = object.getYear();

            int type = object.getPosition();
            String director = object.getDirector();

            String title = object.getDirector();
            holder.title.setText(title);

            int count = object.getPosition();
            String cnt = count + "";
            holder.count.setText(cnt);

            // Tags are joined by StringUtils.joinStringsExcluding with "、" and "others" as the
            // excluded value. A null tag list clears the text so a recycled row does not keep old
            // genres.
            List<String> tags = object.getTags();
            if (tags != null) {
                holder.genres.setText(StringUtils.joinStringsExcluding("、", tags,
                        "others"));
            } else {
                holder.genres.setText("");
            }

            String poster = object.getSubtitle(); // 海报地址
            // With no poster address the placeholder is set at once and a load is requested for
            // this position; ThumbnailUpdater later replaces the item and redraws. Each bind of
            // such a row sends another request until the item has a poster.
            if (TextUtils.isEmpty(poster)) {
                Bitmap bitmap = BitmapUtils.decodeResource(context,
                        R.drawable.loading2);
                holder.poster.setImageBitmap(bitmap);

                loader.onFilteredItem(new ThumbnailUpdater(this),
                        year_section_position, director, type, position,
                        primaryList, secondaryList, tertiaryList, keyword);
            } else {
                // The poster width dimension, in pixels, is passed to UrlResolver along with the
                // path.
                int posterWidth = (int) context.getResources()
                        .getDimension(R.dimen.renterix_poster_width);
                int posterHeight = (int) context.getResources().getDimension(
                        R.dimen.renterix_poster_height);

                String url = UrlResolver.resolve(poster, posterWidth);
                ImageLoader.getInstance().displayImage(url, holder.poster,
                        displayOptions);
            }
            // The divider is hidden only under the last row of the whole list.
            holder.divider
                    .setVisibility(position == getCount() - 1 ? View.INVISIBLE
                            : View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // viewType must be 0 or 1 to match the two types counted above.
        return items.get(position).viewType;
    }

    @Override
    public boolean isPinnedViewType(int viewType) {
        // Only year heading rows are pinned.
        return viewType == 1;
    }
}
