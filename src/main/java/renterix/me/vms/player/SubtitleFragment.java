/*
 * Drives the subtitle picker. It builds subtitle entries from the player's tracks, or from a
 * loaded subtitle map, and shows them in a list. It finishes the host activity with a result when
 * the user picks an entry, cancels or downloads. Entries are ScanSettings objects: the subtitle
 * name goes in folderPath, the path in excludePattern, an inner track id in extensions, and
 * scanHidden and autoScan act as flags. setController must run before initViews, which reads the
 * presenter. initViews must run before the views are used. The controller's loaded and empty flags
 * decide which result code and extras a pick returns.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.selvevel.player.controller.ICorePlayerSetting;

import renterix.me.media.model.ScanSettings;
import renterix.me.vms.R;
import renterix.me.vms.listener.ListingView;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.remote.callback.VideoCallback;
import renterix.me.vms.ui.adapter.ListItemAdapter;
import renterix.me.vms.ui.view.NoScrollListView;

/**
 * 字幕页
 */
public final class SubtitleFragment extends ActionBarController implements View.OnClickListener, AdapterView.OnItemClickListener {

    NoScrollListView subtitleList;
    /**
     * Source of the presenter and of the loaded and empty flags. It is set through setController
     * and must be set before initViews.
     */
    ListingView controller;
    /**
     * Holds the entries and the selected position; the click listeners and SubtitleRequestCallback
     * update it directly.
     */
    ListItemAdapter adapter;
    TextView downloadButton, emptyView;
    LinearLayout subtitleLayout;
    ImageView arrowImage;
    /**
     * Created in the constructor by LoaderFactory. requestSubtitles uses it, and enableActions
     * binds it to this fragment again.
     */
    private VideoCallback subtitleRequest;
    private TextView loadButton, cancelButton;

    public SubtitleFragment(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        // this.activity is set by the superclass constructor, so it is only ready after super.
        subtitleRequest = LoaderFactory.createVideoCallback(this.activity, this);
    }

    @Override
    public final void enableActions() {
        super.enableActions();
        // Binding is repeated on every enable and is skipped if no loader was created.
        if (subtitleRequest != null)
            subtitleRequest.bind(this);
    }

    @Override
    public final void disableActions() {
        super.disableActions();
    }

    public static void clearStatic() {
    }

    public static void resetStatic() {
    }

    @Override
    public final void onError(final Exception ex, final String requestId) {
        "getSubtitles".equals(requestId);
    }

    public final void setController(final ListingView controller) {
        this.controller = controller;
    }

    /**
     * Looks up every view from the given layout and wires the cancel, download and load buttons.
     * The cancel button and its image start hidden; the download button starts visible.
     */
    public final void initViews(View view) {
        subtitleList = (NoScrollListView) view.findViewById(R.id.subtitle_listview);
        adapter = new ListItemAdapter(activity);
        emptyView = (TextView) view.findViewById(R.id.subtitle_empty_view);
        emptyView.setVisibility(View.GONE);
        loadButton = (TextView) view.findViewById(R.id.load_btn);
        loadButton.setOnClickListener(new LoadSubtitleClickListener(this));
        cancelButton = (TextView) view.findViewById(R.id.cancel_btn);
        ImageView cancelImageView = (ImageView) view.findViewById(R.id.cancel_imag);
        cancelButton.setVisibility(View.GONE);
        cancelImageView.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        downloadButton = (TextView) view.findViewById(R.id.subtitle_download);
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        subtitleLayout = (LinearLayout) view.findViewById(R.id.subtitle_layout);
        arrowImage = (ImageView) view.findViewById(R.id.subtitle_imag);
        // The arrow shows only while the presenter reports subtitles disabled; ResetClickListener
        // shows it again after hiding the subtitle.
        VideoPlayerPresenter playerState = controller.getSearchResult();
        final boolean subtitleVisible = playerState.isSubtitleEnabled();
        if (!subtitleVisible) {
            arrowImage.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.GONE);
        }

        subtitleLayout.setOnClickListener(new ResetClickListener(this, playerState));
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Tapping the row that is already selected does nothing.
        if (!adapter.isSelected(position)) {
            MobclickAgent.onEvent(activity, "videosetting", "changing_subtitles");
            adapter.selectItem(position);
            adapter.notifyDataSetChanged();

            final boolean loaded = controller.isLoaded();
            final boolean empty = controller.isEmpty();
            // When not loaded or empty, the result is code 11 with hidden flag, name, path and
            // index. Otherwise it is code 3 and also carries the extensions value as subid. In
            // both cases setResult precedes finish.
            if (!loaded || empty) {
                // getPath() is indexed by the tapped position, so the adapter's item order must
                // match the list rows.
                ScanSettings scanSettings = adapter.getPath().get(position);
                boolean autoScan = scanSettings.isScanHidden();
                String excludePattern = scanSettings.getExcludePattern();
                String folderPath = scanSettings.getFolderPath();
                Intent data = new Intent();
                data.putExtra("subouter", autoScan);
                data.putExtra("subname", folderPath);
                data.putExtra("subpath", excludePattern);
                data.putExtra("subindex", position);
                activity.setResult(11, data);
                activity.finish();

            } else {
                ScanSettings scanSettings = adapter.getPath().get(position);
                String excludePattern = scanSettings.getExcludePattern();
                String extensions = scanSettings.getExtensions();
                String folderPath = scanSettings.getFolderPath();
                boolean autoScan = scanSettings.isScanHidden();
                Intent data = new Intent();
                data.putExtra("subindex", position);
                data.putExtra("subid", extensions);
                data.putExtra("subouter", autoScan);
                data.putExtra("subname", folderPath);
                data.putExtra("subpath", excludePattern);
                activity.setResult(3, data);
                activity.finish();

            }
        }

    }

    /**
     * The answer arrives in SubtitleRequestCallback.run, which fills the list from the map's
     * "inner" entries.
     */
    public final void requestSubtitles() {
        final String path = controller.getChannelName();
        subtitleRequest.onSubtitles(new SubtitleRequestCallback(this), path);
    }

    /**
     * Rebuilds the list from the player's own subtitle tracks and, when loaded, merges in entries
     * from the presenter's subtitle map before replacing the adapter's items.
     */
    public final void refreshSubtitles() {
        VideoPlayerPresenter playerState = controller.getSearchResult();
        final boolean loaded = controller.isLoaded();
        ICorePlayerSetting playerSetting = playerState.getPlayerSetting();
        // enabled ends as the current track index, or -1 when subtitles are hidden or no track is
        // current. For example, current track 2 with subtitles hidden gives -1, and that value
        // goes to selectItem.
        int enabled = -1;
        if (playerSetting != null) {
            enabled = playerSetting.getCurrentSubtitle(-1);
            boolean subtitleVisible = playerSetting.getSubtitleVisible();
            if (!subtitleVisible || enabled == -1) {
                enabled = -1;
            }
        }
        final int count = playerSetting.getSubtitleCount();
        List<ScanSettings> scanSettingsList = new ArrayList<ScanSettings>();

        // With no tracks and not loaded, only the empty view shows; the loop is skipped and an
        // empty list is set on the adapter below.
        if (count <= 0 && !loaded) {
            emptyView.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            subtitleLayout.setVisibility(View.GONE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            subtitleLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < count; i++) {
                ScanSettings scanSettings = new ScanSettings();
                String subtitleName = playerSetting.getSubtitleName(i);
                String extSubPath = playerSetting.getExtSubPath(i);
                // A path starting with "inner:" keeps the part after the colon as the id.
                // "inner:5" gives "5", while "inner:a:b" splits into three parts and gives null.
                // Such entries are marked autoScan and not hidden.
                if (!TextUtils.isEmpty(extSubPath) && extSubPath.startsWith("inner:")) {
                    String[] split = extSubPath.split(":");
                    String ext = (split == null || split.length != 2) ? null : split[1];
                    scanSettings.setExtensions(ext);
                    scanSettings.setAutoScan(true);
                    scanSettings.setScanHidden(false);
                } else {
                    // Unnamed tracks get a numbered placeholder, such as "# 3" for index 3.
                    if (TextUtils.isEmpty(subtitleName)) {
                        subtitleName = "# " + i;
                    }
                    // keep only the file name of subtitles served by the media server
                    if (!TextUtils.isEmpty(extSubPath) && extSubPath.startsWith("vmf://")
                            && extSubPath.indexOf("/subtitle/") > 0) {
                        Uri uri = Uri.parse(extSubPath);
                        extSubPath = uri.getEncodedPath();
                        int indexOf = extSubPath.lastIndexOf("/");
                        if (indexOf >= 0) {
                            extSubPath = extSubPath.substring(indexOf + 1, extSubPath.length());
                        }
                    }
                    scanSettings.setExcludePattern(extSubPath);
                    scanSettings.setFolderPath(subtitleName);
                    scanSettings.setScanHidden(true);
                }
                // When loaded, a track with a non-null id takes the name and path of the first map
                // entry under "inner" whose extensions value equals that id.
                if (loaded) {
                    String ext = scanSettings.getExtensions();
                    Map<String, List<ScanSettings>> map = playerState.getSubtitleMap();

                    if (map != null && ext != null) {
                        List<ScanSettings> list = map.get("inner");
                        if (list != null && list.size() != 0) {
                            for (ScanSettings settings : list) {
                                if (!TextUtils.isEmpty(settings.getExtensions())) {
                                    String s = settings.getExtensions();
                                    String s1 = settings.getFolderPath();
                                    String s2 = settings.getExcludePattern();
                                    if (!TextUtils.isEmpty(ext) && ext.equals(s)) {
                                        scanSettings.setExcludePattern(s2);
                                        scanSettings.setFolderPath(s1);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else if (!loaded) {
                    // When not loaded, the name and path are set again, so inner tracks also get a
                    // name (the placeholder if empty) and their full "inner:" path.
                    if (TextUtils.isEmpty(subtitleName)) {
                        subtitleName = "# " + i;
                    }
                    scanSettings.setExcludePattern(extSubPath);
                    scanSettings.setFolderPath(subtitleName);
                }
                scanSettingsList.add(scanSettings);
            }
            // The selection index matches the track order, because entries were added in track
            // order starting at 0.
            adapter.selectItem(enabled);
        }
        if (loaded) {
            // When loaded, map entries under "inner" that are not already in the list, compared
            // with equals, and that are flagged scanHidden are appended after the tracks.
            Map<String, List<ScanSettings>> map = playerState.getSubtitleMap();
            if (map != null) {
                List<ScanSettings> list = map.get("inner");
                if (list != null) {
                    for (ScanSettings settings : list) {
                        if (!scanSettingsList.contains(settings) && settings.isScanHidden()) {
                            settings.setScanHidden(true);
                            scanSettingsList.add(settings);
                        }
                    }
                }

            }
            if (scanSettingsList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.GONE);
                subtitleLayout.setVisibility(View.GONE);
            }
            downloadButton.setVisibility(View.VISIBLE);
            subtitleLayout.setVisibility(View.VISIBLE);
        }

        // Items are replaced rather than appended, and the adapter is attached to the list view
        // again.
        adapter.clearItems();
        adapter.setItems(scanSettingsList, false);
        subtitleList.setAdapter(adapter);
    }

    @Override
    public final void onClick(View view) {
        view.getId();
    }

    /**
     * Must be called after initViews, because subtitleList is null before that.
     */
    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        subtitleList.setOnItemClickListener(listener);
    }
}
