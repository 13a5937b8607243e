/*
 * Filter panel for the video list. It binds the sort and order buttons and the watch icon, shows
 * the stored sort type and order, toggles a watch-only filter, and switches the sort type on
 * click, logging each sort click as an analytics event. The sortType, orderType, bundle and
 * watchOnly state comes from FilterListBase.
 */
package renterix.me.vms.player;

import renterix.me.vms.R;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;

public final class VideoFilterFragment extends FilterListBase implements View.OnClickListener {
    private RadioButton sortByTimeButton;
    private RadioButton sortByNameButton;
    private RadioButton sortByModifyButton;
    private RadioGroup sortGroup;

    public VideoFilterFragment(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    public final void refresh() {
        // 3 is passed to the base init as it stands.
        init(3);
    }

    /**
     * Must run before any click arrives, because onClick uses the buttons and the group assigned
     * here.
     */
    public final void initViews3(View view) {
        sortButton = (RadioButton) view.findViewById(R.id.video_sort_button);
        orderButton = (RadioButton) view.findViewById(R.id.video_order_button);
        sortButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        sortLayout = (LinearLayout) view.findViewById(R.id.video_sort_layout);
        orderLayout = (LinearLayout) view.findViewById(R.id.video_order_layout);
        watchIcon = (ImageView) view.findViewById(R.id.video_watch_icon);
        watchIcon.setVisibility(View.INVISIBLE);
        orderLayout.setOnClickListener(this);
        sortGroup = (RadioGroup) view.findViewById(R.id.video_sort_group);
        sortByTimeButton = (RadioButton) view.findViewById(R.id.video_sort_by_time);
        sortByNameButton = (RadioButton) view.findViewById(R.id.video_sort_by_name);
        sortByModifyButton = (RadioButton) view.findViewById(R.id.video_sort_by_modify);
        sortByTimeButton.setOnClickListener(this);
        sortByNameButton.setOnClickListener(this);
        sortByModifyButton.setOnClickListener(this);
        // The order icon reflects the ascending/descending state.
        int orderMode = orderType;
        // An orderType of 1 shows the descending icon; any other value shows ascending.
        Drawable drawable = loadDrawable(orderMode == 1 ? R.drawable.ic_sort_order_desc : R.drawable.ic_sort_order_asc);
        // sortType 2 is name, 1 is time and 5 is modify, matching the values passed to toggleSort.
        // Any other value leaves every sort button unchecked with no icon.
        if (sortType == 2) {
            sortByNameButton.setChecked(true);
            sortByNameButton.setCompoundDrawables(null, null, drawable, null);
        } else if (sortType == 1) {
            sortByTimeButton.setChecked(true);
            sortByTimeButton.setCompoundDrawables(null, null, drawable, null);
        } else if (sortType == 5) {
            sortByModifyButton.setChecked(true);
            sortByModifyButton.setCompoundDrawables(null, null, drawable, null);
        }
        // A missing or empty watch option, or "all", turns watch-only off; any other value turns
        // it on and shows the icon.
        String watchOption = bundle.getString("watchoption.key");
        if (!TextUtils.isEmpty(watchOption) && !"all".equals(watchOption)) {
            watchOnly = true;
            watchIcon.setVisibility(View.VISIBLE);
        } else {
            watchOnly = false;
            watchIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onClick(View view) {
        boolean z = true;
        switch (view.getId()) {
            case R.id.video_order_layout:
                // Flips watchOnly, then applies it.
                watchOnly = watchOnly ? false : z;
                applyWatchOption();
                break;
            case R.id.video_sort_by_time:
                MobclickAgent.onEvent(activity, "videos_fliter", "video_adding_time");
                // The time click clears the name button's icon and the name click clears the time
                // button's, while the modify click clears its own icon. All three store their type
                // under the same keys.
                sortByNameButton.setCompoundDrawables(null, null, null, null);
                toggleSort("video_sort_key", "video_orderby_key", "video_sort_type", 1, view);
                break;
            case R.id.video_sort_by_name:
                MobclickAgent.onEvent(activity, "videos_fliter", "video_name");
                sortByTimeButton.setCompoundDrawables(null, null, null, null);
                toggleSort("video_sort_key", "video_orderby_key", "video_sort_type", 2, view);
                break;
            case R.id.video_sort_by_modify:
                MobclickAgent.onEvent(activity, "videos_fliter", "modifytime");
                sortByModifyButton.setCompoundDrawables(null, null, null, null);
                toggleSort("video_sort_key", "video_orderby_key", "video_sort_type", 5, view);
                break;
            // The sort and order buttons switch visibility between the sort group and the sort
            // layout.
            case R.id.video_sort_button:
                sortGroup.setVisibility(View.VISIBLE);
                sortLayout.setVisibility(View.GONE);
                break;
            case R.id.video_order_button:
                sortGroup.setVisibility(View.GONE);
                sortLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void enableActions() {
        // Delegates to the base only.
        super.enableActions();
    }

    @Override
    public final void disableActions() {
        // Delegates to the base only.
        super.disableActions();
    }

    public static void noOperation() {
    }

    public static void emptyHook() {
    }

    /**
     * Errors are ignored.
     */
    @Override
    public final void onError(Exception e, String s) {
    }
}
