/*
 * Shows playback history records as rows with a poster, a title, the played time, and either the
 * runtime or a season and episode label. It also supports a multi-select mode for deletion.
 * Selection state lives in selectedIds and selectedPositions2; ItemClickListener changes both on
 * each tap, while setSelectable fills or clears them all at once. The host screen owns the
 * select-all and delete buttons and must pass them in with setActionButtons before setSelectable
 * or the update methods run. The context must be an Activity, because taps start the player from
 * it.
 */
package renterix.me.vms.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsonrpc.api.call.model.VideoModel.HistoryRecord;
import jsonrpc.api.util.UrlResolver;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.ui.view.staggeredgridview.STGVImageView;

/**
 * 播放历史历史数据适配器
 *
 */
public final class HistoryAdapter
        extends BaseListAdapter<HistoryRecord> {
    /**
     * Cached in memory and on disk and decoded as RGB_565, with the view reset before each load.
     * No placeholder drawables are set.
     */
    private DisplayImageOptions displayOptions;

    private ImageButton selectAllButton, // 全选按钮
            deleteButton; // 删除按钮

    /**
     * getView hides the selection marks only at 0, while ItemClickListener toggles selection only
     * at 1.
     */
    int selectionMode = 0; // 选择模式 0:不选择 1:正在选择

    // 处于选择状态的媒体项的ID列表
    List<Integer> selectedIds = new ArrayList<Integer>();

    /**
     * The key is a selected record id and the value is the row position it had when it was
     * selected.
     */
    @SuppressLint("UseSparseArrays")
    // 处于选择状态的媒体项ID与其位置的对应关系
    Map<Integer, Integer> selectedPositions2 = new HashMap<Integer, Integer>();

    // 用于启动播放界面的Activity
    Activity activity;
    private ImageLoader imageLoader;

    public HistoryAdapter(Context context) {
        super(context);
        // The cast throws at construction if the context is not an Activity.
        activity = (Activity) context;
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public Map<Integer, Integer> getSelectedPositions() {
        return selectedPositions2;
    }

    /**
     * 设置全选 / 删除按钮
     *
     * @param selectAllButton 全选按钮
     * @param deleteButton    删除按钮
     */
    public void setActionButtons(ImageButton selectAllButton,
                                 ImageButton deleteButton) {
        this.selectAllButton = selectAllButton;
        this.deleteButton = deleteButton;
    }

    /**
     * 全选或取消全部选择
     *
     * @param selectable true:全选 false:全部取消
     */
    public void setSelectable(boolean selectable) {
        if (selectable) {
            // Select all rebuilds both selection structures from the records getPath returns,
            // pairing each id with its index. Example: ids 7 and 9 give the map {7→0, 9→1}.
            List<HistoryRecord> items = getPath();
            selectedIds.clear();
            selectedPositions2.clear();
            int position = 0;
            for (HistoryRecord hr : items) {
                selectedIds .add(hr.id);
                selectedPositions2 .put(hr.id, position);
                position++;
            }
        } else {
            selectedIds.clear();
        }
        // Both buttons follow the flag, and the redraw makes every row's mark match the new
        // selection.
        updateDeleteButton(selectable);
        updateSelectAll(selectable);
        notifyDataSetChanged();
    }

    /**
     * 更新（多选）删除按钮图标
     *
     * @param enable true:激活 false:未激活
     */
    public void updateDeleteButton(boolean enable) {
        // Needs setActionButtons first. The enabled state and the icon change together, so a
        // disabled button also looks disabled.
        deleteButton.setEnabled(enable);
        deleteButton.setImageResource(enable ? R.drawable.delete
                : R.drawable.delete_disabled);
    }

    /**
     * 更新全选和反选按钮图标
     *
     * @param wantAll true:全选 false:反选
     */
    public void updateSelectAll(boolean wantAll) {
        // The tag "all" or "not_all" records which icon is showing. The delete button is then
        // switched to the same state, so a caller that wants a different delete state must call
        // updateDeleteButton afterwards.
        selectAllButton.setImageResource(wantAll ? R.drawable.selectall
                : R.drawable.unselectall);
        selectAllButton.setTag(wantAll ? "all" : "not_all");
        updateDeleteButton(wantAll);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryRecord object = (HistoryRecord) getItem(position);
        String title;
        HistoryHolder holder;
        // Rows are inflated once and then recycled through the holder in the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.history_new, null);
            holder = new HistoryHolder();
            holder.selectMark = (ImageView) convertView
                    .findViewById(R.id.imagestarred);

            holder.poster = (STGVImageView) convertView
                    .findViewById(R.id.history_poster);
            holder.title = (TextView) convertView.findViewById(R.id.history_title);
            holder.unwatchedLabel = (TextView) convertView
                    .findViewById(R.id.unwatched);
            holder.progressContainer = (LinearLayout) convertView
                    .findViewById(R.id.lin_item_progress_time);

            holder.durationText = (TextView) convertView
                    .findViewById(R.id.duration);
            holder.episodeText = (TextView) convertView
                    .findViewById(R.id.numEpisodes);
            convertView.setTag(holder);

        } else {
            holder = (HistoryHolder) convertView.getTag();
        }

        title = object.label;
        holder.title.setText(title);

        String unwatched = object.playedTime;
        // A played time of exactly "0" marks the record as unwatched: the label shows and the
        // progress container hides.
        if ("0".equals(unwatched)) {
            holder.unwatchedLabel.setVisibility(View.VISIBLE);
            holder.progressContainer.setVisibility(View.GONE);
        } else {
            holder.unwatchedLabel.setVisibility(View.GONE);
            holder.progressContainer.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind so it carries this row's record, holder and
        // position, not those of the row the view was recycled from.
        convertView.setOnClickListener(new ItemClickListener(this, object,
                holder, position));

        // Marks show in any mode other than 0, and the icon reflects whether the record id is in
        // selectedIds.
        holder.selectMark.setVisibility(selectionMode == 0 ? View.GONE
                : View.VISIBLE);
        holder.selectMark
                .setImageResource(selectedIds.contains(object.id) ? R.drawable.item_selected
                        : R.drawable.item_unselected);

        // Played time is in seconds and may have a fraction, which is cut off before formatting.
        // Example: "125.6" becomes 125, and 125000 ms goes to formatDuration. A value that is not
        // a number leaves the previous text in place.
        String runtime = unwatched;
        try {
            if (runtime.contains(".")) {
                runtime = runtime.substring(0, runtime.indexOf("."));
            }
            runtime = StringUtils.formatDuration(Integer.valueOf(runtime) * 1000);
            holder.durationText.setText(runtime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Like playedTime, the runtime drops any fraction; one that is not a number shows empty.
        try {
            runtime = object.runtime;
            if (runtime.contains(".")) {
                runtime = runtime.substring(0, runtime.indexOf("."));
            }
            runtime = StringUtils.formatDuration(Integer.valueOf(runtime) * 1000);
            holder.episodeText.setText(runtime);
        } catch (NumberFormatException e) {
            holder.episodeText.setText("");
            e.printStackTrace();
        }

        int seasonNumber = object.season;
        int episodeNumber = object.episode;
        // Type 4 records replace the runtime text with season and episode; for example, season 2
        // episode 5 gives "S2E5".
        switch (object.type) {
            case 4:
                holder.episodeText.setText("S" + seasonNumber + "E" + episodeNumber);
                break;
            default:
                break;
        }

        String url;
        // Type 1 records use the movie poster dimensions and all other types use the series ones.
        // The size is handed to the staggered-grid image view, and the thumbnail path is resolved
        // to a server address in both cases.
        if (object.type == 1) {
            String poster = object.thumbnail;

            int posterWidth = (int) context.getResources().getDimension(
                    R.dimen.movie_poster_width);
            int posterHeight = (int) context.getResources().getDimension(
                    R.dimen.movie_poster_height);

            url = UrlResolver.resolve(poster);
            holder.poster.setImageWidth(posterWidth);
            holder.poster.setImageHeight(posterHeight);
        } else {
            String poster = object.thumbnail;
            int posterWidth = (int) context.getResources().getDimension(
                    R.dimen.series_poster_width);
            int posterHeight = (int) context.getResources().getDimension(
                    R.dimen.series_poster_height);

            url = UrlResolver.resolve(poster);
            holder.poster.setImageWidth(posterWidth);
            holder.poster.setImageHeight(posterHeight);
        }

        imageLoader.displayImage(url, holder.poster, displayOptions);

        return convertView;
    }
}
