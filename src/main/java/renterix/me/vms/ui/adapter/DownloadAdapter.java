/*
 * Binds each VmfDownloadTask to a row with a thumbnail, title, size text, a state icon and a
 * progress bar. viewMode decides the layout: 0 shows only a formatted size, any other value shows
 * a downloaded-over-total text, and 1 also drives the progress bar and picks the state icon.
 * Thumbnails load through the shared ImageLoader with options built once in the constructor. Row
 * taps go to a DownloadItemClickListener for that position, and state-icon taps reach the listener
 * set with setListener.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.selvevel.download.task.VmfDownloadTask;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.ui.view.FoldingLineTextView;

public final class DownloadAdapter extends BaseListAdapter<VmfDownloadTask> {

    private int          viewMode;

    private DisplayImageOptions displayOptions;

    /**
     * Public so the per-row click listeners can read it; while null, state-icon taps do nothing.
     */
    public ItemPositionListener listener;

    /**
     * Width in pixels given to each row container; it is 0 until setCompactWidth sets it to 200.
     */
    private int          fixedWidth;

    /**
     * Thumbnail and spacing sizes are read once from dimension resources in the constructor, in
     * pixels.
     */
    private int          thumbWidth;
    private int          thumbHeight;
    private int          smallPadding;
    private int          mediumPadding;
    private int          rightMargin;
    private int          largePadding;

    public DownloadAdapter(Context context) {
        super(context);

        Resources resources = context.getResources();
        this.thumbWidth = resources
                .getDimensionPixelSize(R.dimen.video_item_thumb_width);
        this.thumbHeight = resources
                .getDimensionPixelSize(R.dimen.video_item_thumb_height);
        this.smallPadding = resources
                .getDimensionPixelSize(R.dimen.padding_small);
        this.mediumPadding = resources
                .getDimensionPixelSize(R.dimen.padding_medium);
        this.rightMargin = resources
                .getDimensionPixelSize(R.dimen.video_item_rightmargin);
        this.largePadding = resources
                .getDimensionPixelSize(R.dimen.padding_large);

        // The options cache images in memory and on disk, honour EXIF orientation, and clear the
        // view before loading so a recycled row does not briefly show another task's image. They
        // also decode in RGB_565 with integer subsampling to cut memory.
        this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .resetViewBeforeLoading(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setCompactWidth() {
        fixedWidth = 200;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VmsLogger.info("--------getView--------");
        ItemViewHolder holder;
        // Rows are recycled: a row is inflated and its child views cached in an ItemViewHolder on
        // the view's tag only when convertView is null.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_item_media, null);
            holder = new ItemViewHolder();
            holder.leftIcon = (ImageView) convertView
                    .findViewById(R.id.item_hbase_icon_iv);
            holder.foldingText = (FoldingLineTextView) convertView
                    .findViewById(R.id.item_media_title_tv);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.item_media_subtitle_tv);
            holder.rightIcon = (ImageView) convertView
                    .findViewById(R.id.item_boutique_praise_iv);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.item_boutique_praise_tv);
            holder.divider = convertView
                    .findViewById(R.id.gridview_item_media_divider);
            holder.container = convertView
                    .findViewById(R.id.gridview_item_media_ll);
            holder.progressBar =(ProgressBar) convertView
                    .findViewById(R.id.download_progressbar);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Layout params are rebuilt on every bind, so a recycled row never keeps sizes from an
        // earlier position.
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.divider.setLayoutParams(dividerParams);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                fixedWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.container.setLayoutParams(itemParams);

        holder.foldingText.setText(items.get(position).getFileInfo()
                .getTitle());

        holder.rightIcon.setVisibility(viewMode == 0 ? View.GONE
                : View.VISIBLE);

        VmfDownloadTask task = items.get(position);

        if (viewMode == 0) {
            holder.progressBar.setVisibility(View.GONE);
            // Mode 0 shows getLastPlayed of the file info through formatSize; other modes show
            // getDateAdded and getLastPlayed, both formatted and joined by a slash.
            holder.titleView.setText(MediaFileUtils
                    .formatSize(task.getFileInfo().getLastPlayed()));
        }
        else {
            long total=task.getFileInfo().getLastPlayed();
            
            long downloaded=task.getFileInfo().getDateAdded();
            VmsLogger.info("adpter "+downloaded+" "+total);
            
            String progressText = MediaFileUtils
                    .formatSize(downloaded)
                    + "/"
                    + MediaFileUtils.formatSize(total);
            holder.titleView.setText(progressText);
        }

        String imageUrl = jsonrpc.api.util.UrlResolver.resolve(task.getFileInfo()
                .getStudio(), task.getFileInfo().getSeason(), task
                .getFileInfo().getCountry());
        ImageLoader.getInstance().displayImage(imageUrl, holder.leftIcon,
                displayOptions);

        // In mode 1 the bar's primary progress comes from the file info's runtime and its
        // secondary progress from the task's percent. Modes other than 0 and 1 leave the bar's
        // visibility as the recycled row had it.
        if (viewMode == 1) {
            String tag = task.getFileInfo().getTagline();
            int progress = task.getFileInfo().getRuntime();
            int secProgress = task.getPercent();
            holder.progressBar.setProgress(progress);
            holder.progressBar.setSecondaryProgress(secProgress);

            // Without a tagline, the title becomes the base for the view tags set below.
            if (tag == null) {
                tag = task.getFileInfo().getTitle();
            }

            // 状态 3：下载完成
            if (task.getState() == 3) {
                holder.rightIcon.setImageResource(R.drawable.lb_ic_done);
                String num = MediaFileUtils.formatSize(task
                        .getFileInfo().getDateAdded());
                StringBuilder sb = new StringBuilder("/" + num);
                sb.insert(
                        0,
                        context.getResources().getString(
                                R.string.text_download_complete));
                holder.titleView.setSelected(true);
                holder.titleView.setText(sb);
                holder.titleView.setVisibility(View.VISIBLE);
            } else {
                // State 0 and any unlisted state pick the play icon, 1 and 5 the stop icon, and 2
                // the done icon. State 0 hides the size text and 1, 2 and 5 show it, while an
                // unlisted state keeps the text visibility of the recycled row.
                holder.titleView.setSelected(false);
                holder.rightIcon.setVisibility(View.VISIBLE);
                int resId;
                switch (items.get(position).getState()) {
                case 0:
                    resId = R.drawable.ic_play_circle;
                    holder.titleView.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                case 5:
                    holder.titleView.setVisibility(View.VISIBLE);
                    resId = R.drawable.ic_stop_circle;
                    break;
                case 2:
                    holder.titleView.setVisibility(View.VISIBLE);
                    resId = R.drawable.lb_ic_done;
                    break;
                default:
                    resId = R.drawable.ic_play_circle;
                    break;
                }
                holder.rightIcon
                        .setImageResource(resId);
            }
            // Each view's tag is the tag base plus a suffix, so a tagline "Clip" gives
            // "Clipstatus", "Clipprogress" and "Clipbar".
            holder.rightIcon.setTag(tag + "status");
            holder.titleView.setTag(tag + "progress");
            holder.progressBar.setTag(tag + "bar");
        }

        // The thumbnail keeps its existing layout params object; only its width, height and right
        // margin are overwritten with the resource sizes.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.leftIcon
                .getLayoutParams();
        params.width = thumbWidth;
        params.height = thumbHeight;
        params.rightMargin = rightMargin;
        holder.leftIcon.setLayoutParams(params);

        // New listeners are made on each bind, so they carry the current position rather than the
        // one the recycled row was first built for.
        holder.container
                .setOnClickListener(new DownloadItemClickListener(this, position));
        holder.rightIcon
                .setOnClickListener(new ItemActionClickListener(this,
                        position));
        return convertView;
    }

    public void setListener(ItemPositionListener nameListener) {
        this.listener = nameListener;
    }

    public void setViewMode(int mode) {
        this.viewMode = mode;
    }
}
