package renterix.me.vms.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视频列表项视图持有者
 *
 */

final class DetailHolder {
    /**
     * Views of one poster row.
     */
    TextView title;// 标题
    ImageView poster;// 图片
    TextView genres;// 类型
    TextView count;// 播放次数
    View divider;// 分割线
}
