/*
 * Caches the views of one history row so HistoryAdapter can refill a recycled row and
 * ItemClickListener can switch its selection mark on tap.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import renterix.me.vms.ui.view.staggeredgridview.STGVImageView;

/**
 * 视频历史记录View持有者
 *
 */

public final class HistoryHolder {
    public
    ImageView selectMark; // 标记选中图标

    public STGVImageView poster; // 海报

    public TextView title; // 标题

    public TextView unwatchedLabel; // 未播放提示

    public LinearLayout progressContainer; // 播放时长显示容器

    public TextView durationText, // 已播放时长
            episodeText; // 视频长度或季集号
}
