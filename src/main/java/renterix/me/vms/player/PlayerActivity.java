/*
 * Lists the videos under one path page by page and starts their playback, either locally or on a
 * remote playback device. loadPath stores the path and arguments and asks a PlaybackCallback
 * loader for the first page; the loader hands results to the inner Callback, which fills or
 * extends the adapter and manages the load-more footer, and reports failures to onError. Two
 * inherited flags coordinate requests: isLoading blocks a second request while one is running, and
 * loading marks that the next result replaces the list instead of being appended. onResult reacts
 * to app-wide events posted through VMSApp, and init and release must be paired so the listener
 * added in init is removed.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import org.json.JSONException;
import org.json.JSONObject;
import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.PlaytoDialog;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.PlaybackCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.OnItemActionListener;
import renterix.me.vms.ui.adapter.PrivVideoAdapter;
import renterix.me.vms.ui.fragment.NowPlayingFragment;
import renterix.me.vms.ui.view.AutoDismissPopup;
import renterix.me.vms.ui.view.CustomToast;

public final class PlayerActivity extends PullRefreshListController implements AdapterView.OnItemClickListener, ResultCallback, OnItemActionListener {
    /**
     * Receives each page from the loader; Callback shows how results are merged into the list.
     */
    ResultHolder<jsonrpc.api.result.PlaybackDetail> callback = new Callback();
    PrivVideoAdapter adapter;
    /**
     * Set when an edit moves an item's type away from "video"; if the next result comes back
     * empty, Callback schedules finishRunnable. Cleared after every result.
     */
    boolean typeChanged = false;
    Runnable finishRunnable = new ActivityFinisher(this);
    private PlaybackCallback playbackCallback;
    /**
     * Index of the item whose primary action was used last, read later by playSelected.
     */
    private int selectedIndex = 0;
    private AutoDismissPopup tipPopup;
    private String path;
    private Bundle args;

    public PlayerActivity(FragmentActivity fragmentActivity, Handler handler) {
        super(fragmentActivity, handler);
        this.playbackCallback = LoaderFactory.createLoader(fragmentActivity, this);
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void onIndexSelected(int i) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-attaches this object as the loader's listener each time the screen resumes.
        if (this.playbackCallback != null) {
            this.playbackCallback.setListener(this);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Registers for app events and creates the adapter; call before initViews and loadPath, and
     * pair with release.
     */
    public final void init() {
        VMSApp.getInstance().addListener(this);
        this.adapter = new PrivVideoAdapter(this.activity);
        this.adapter.setItemActionListener(this);
    }

    public final void initViews(View view) {
        bindListView(view);
        initProgressView(view);
        bindBaseViews(view);
        createFootView();
        this.refreshList.setOnItemClickListener(this);
    }

    public static void stop() {
    }

    public final void release() {
        VMSApp.getInstance().removeListener(this);
    }

    /**
     * Resets the screen to its empty view and requests items from offset 0 for the given path;
     * bundle may be null, in which case default sort and order values are used.
     */
    public final void loadPath(String str, Bundle bundle) {
        this.path = str;
        this.args = bundle;
        showEmptyView();
        loadVideos(0);
    }

    /**
     * Requests one page starting at offset i and does nothing while a request is running. With no
     * args, sort and order-by are both 0; with args, missing keys give sort 1 and order-by 0. The
     * end offset is i + pageSize, so i = 20 with pageSize 20 asks for 20 to 40.
     */
    private void loadVideos(int i) {
        int i2 = 0;
        if (!this.isLoading) {
            this.isLoading = true;
            int orderMode = VMSApp.getInstance().getOrderMode();
            int sort;
            if (this.args == null) {
                sort = 0;
            } else {
                sort = this.args.getInt("sort.key", 1);
            }
            if (this.args != null) {
                i2 = this.args.getInt("orderby.key", 0);
            }
            this.playbackCallback.onPlaybackDetail(this.callback, orderMode, sort, i2, this.path, i, this.pageSize + i, this.args != null ? this.args.getString("watchoption.key", null) : null);
        }
    }

    /**
     * The video is looked up by the row id j. If it is the media already playing, or a playback
     * session is active, it goes to the device; reconnecting is flagged only when a session is
     * active but this video is not the current media. Otherwise, or when no video is found,
     * playLocal is called, which ignores null.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.adapter != null) {
            VideoModel.PrivVideo video = (VideoModel.PrivVideo) this.adapter.getItem((int) j);
            if (video != null) {
                boolean remote = isCurrentMedia(video.filePath);
                boolean connected = isPlaybackActive();
                // play on the selected device instead of locally
                if (remote || connected) {
                    PlayerControl instance = PlayerClient.getInstance();
                    instance.setReconnecting(!remote && connected);
                    playOnDevice(video, instance.getServerIp(), instance.getServerPort(), instance.getDeviceName());
                    return;
                }
            }
            playLocal(video);
        }
    }

    @Override
    final void onScrolled() {
    }

    /**
     * Loads the next page from pageNo only when the last visible row equals the item count plus
     * two, no request is running, the adapter holds fewer items than the total, and the footer is
     * still attached.
     */
    @Override
    final void onScrollIdle(AbsListView absListView) {
        if (this.lastVisibleItem == this.adapter.getCount() + 2 && !this.isLoading && this.adapter.getPath() != null && this.adapter.getPath().size() != this.pageCount && this.listView.getFooterViewsCount() > 0) {
            loadVideos(this.pageNo);
        }
    }

    /**
     * Handles only failures of the "getVmsPrivVideosByPath" request, clearing isLoading so another
     * request can start and ending the pull-to-refresh animation. NetworkException is tested
     * before IOException, so it takes the first branch even if it is also an IOException.
     */
    @Override
    public final void onError(Exception exception, String str) {
        if ("getVmsPrivVideosByPath".equals(str)) {
            this.isLoading = false;
            if (this.refreshList != null) {
                this.refreshList.onRefreshComplete();
            }
            if (exception instanceof NetworkException) {
                List videos = getVideos();
                // With nothing listed, the list is shown along with a toast; with items already
                // listed they stay, the list scrolls back by one item margin over 1000 ms, and the
                // same toast appears.
                if (videos == null || videos.size() == 0) {
                    showListView();
                    showToast(R.string.no_media_path);
                    return;
                }
                this.listView.smoothScrollBy(-((int) this.activity.getResources().getDimension(R.dimen.single_video_item_margin_left)), 1000);
                showToast(R.string.no_media_path);
            } else if (exception instanceof jsonrpc.api.exception.RpcException) {
                // An RPC failure sets state 1 whatever the list holds.
                setState(1);
            } else if (exception instanceof IOException) {
                List videos2 = getVideos();
                if (videos2 == null || videos2.size() == 0) {
                    setState(3);
                    return;
                }
                this.listView.smoothScrollBy(-((int) this.activity.getResources().getDimension(R.dimen.single_video_item_margin_left)), 1000);
                showToast(R.string.uc_timeout);
            }
        }
    }

    /**
     * Starts a download of the item at adapter index i, posts the "refresh.cach.notice" event for
     * other listeners, and shows a tip anchored on the list. The popup is created once and then
     * reused.
     */
    @Override
    public final void onDownloadRequested(int i) {
        VideoModel.PrivVideo video = this.adapter.getPath().get(i);
        startDownload(video.title, video.filePath, video.poster, true);
        KeyValue keyValue = new KeyValue("refresh.cach.notice", null);
        VMSApp.getInstance().postEvent(keyValue);
        if (this.tipPopup == null) {
            this.tipPopup = new AutoDismissPopup(this.activity);
        }
        this.tipPopup.showTip(this.listView);
    }

    /**
     * Reacts to events by key. Clearing data empties the list and drops the footer without
     * reloading; the refresh keys reset paging and reload with loading set, so the result replaces
     * the list.
     */
    @Override
    public final void onResult(KeyValue keyValue) {
        if ("clear_vms_data".equals(keyValue.getKey())) {
            resetPaging();
            if (this.footView != null) {
                this.listView.removeFooterView(this.footView);
            }
            this.adapter.clearItems();
        } else if ("refresh.video.data".equals(keyValue.getKey())) {
            resetPaging();
            this.loading = true;
            loadVideos(this.pageNo);
        } else if ("modify_success_refresh_data".equals(keyValue.getKey())) {
            // For an edited "video" item, an unchanged type only shows a hint, while a new type
            // sets typeChanged and shows a dialog; in every case the list is then reloaded.
            Bundle bundle = (Bundle) keyValue.getValue();
            if (bundle != null) {
                String string = bundle.getString("type");
                String string2 = bundle.getString("newtype");
                if (string.equals("video")) {
                    if (string.equals(string2)) {
                        new CustomToast(this.activity).showMessageRes(R.string.modify_cancle_hint);
                    } else {
                        this.typeChanged = true;
                        showEmptyDialog(string2);
                    }
                }
            }
            resetPaging();
            this.loading = true;
            loadVideos(this.pageNo);
        } else if ("resfresh.connect.networK".equals(keyValue.getKey())) {
            // Regaining a connection reloads from offset 0 and unlocks the item controls; losing
            // Wi-Fi or the network locks them.
            loadVideos(0);
            if (this.adapter != null) {
                this.adapter.setControlsLocked(false);
            }
        } else if ("refresh.no.wifi.network".equals(keyValue.getKey()) || "resfresh.not.networK".equals(keyValue.getKey())) {
            if (this.adapter != null) {
                this.adapter.setControlsLocked(true);
            }
        }
    }

    /**
     * Opens the video player with the file path, title and play type, which is 5 when
     * MediaFileUtils reports a disc file and 2 otherwise. A null video is ignored.
     */
    void playLocal(VideoModel.PrivVideo video) {
        if (video != null) {
            Intent intent = new Intent(this.activity, VideoPlayActivity.class);
            Bundle bundle = new Bundle();
            String str = video.filePath;
            bundle.putString("video.selvevel.play.file", str);
            bundle.putString("video.play.name", video.title);
            bundle.putInt("video.play.type", MediaFileUtils.isDiscFile(str) ? 5 : 2);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
        }
    }

    /**
     * Clears the list and shows the empty view before loading again; loading is not set here, so
     * Callback places the result by its start offset alone.
     */
    @Override
    public final void reload() {
        showEmptyView();
        resetPaging();
        this.adapter.clearItems();
        loadVideos(this.pageNo);
    }

    /**
     * Pull-to-refresh keeps the current rows on screen until the result arrives, when loading
     * makes Callback clear them first.
     */
    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        resetPaging();
        this.loading = true;
        loadVideos(this.pageNo);
    }

    private List<VideoModel.PrivVideo> getVideos() {
        return this.adapter != null ? this.adapter.getPath() : null;
    }

    /**
     * Reads the "VideoResolution" field from the stream-details JSON. Returns null for null or
     * empty input, for text that is not a JSON object, and when the field is absent, since
     * getString then throws JSONException.
     */
    @Override
    public final String parseResolution(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return new JSONObject(str).getString("VideoResolution");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Runs with value holding the loader's result. It ends the refresh, shows the list and clears
     * isLoading; a null value leaves pageNo and pageCount as they were.
     */
    private class Callback extends ResultHolder<jsonrpc.api.result.PlaybackDetail> {
        private Callback() {
        }

        @Override
        public final void run() {
            if (PlayerActivity.this.refreshList != null) {
                PlayerActivity.this.refreshList.onRefreshComplete();
            }
            PlayerActivity.this.showListView();
            if (PlayerActivity.this.loading) {
                // loading means this result replaces the list, so the old rows are cleared before
                // merging.
                PlayerActivity.this.adapter.clearItems();
            }
            PlayerActivity.this.isLoading = false;
            if (value != null) {
                PlayerActivity.this.pageNo = value.end;
                PlayerActivity.this.pageCount = value.total;
            }
            VmsLogger.info("endSize" + PlayerActivity.this.pageNo + "totalSize" + PlayerActivity.this.pageCount);
            // A null value is treated as an empty result.
            if (PlayerActivity.this.pageCount == 0 || PlayerActivity.this.pageNo == 0 || value == null || value.items == null || value.items.size() == 0) {
                PlayerActivity.this.setState(2);
                // the folder became empty after a type change: close it shortly after
                if (PlayerActivity.this.typeChanged) {
                    PlayerActivity.this.typeChanged = false;
                    PlayerActivity.this.handler.postDelayed(PlayerActivity.this.finishRunnable, 3000L);
                }
            } else if (value != null && value.items != null && value.items.size() > 0) {
                // the first page replaces the list, later pages are appended
                if (value.start == 0) {
                    PlayerActivity.this.adapter.setItems(value.items, false);
                } else {
                    PlayerActivity.this.adapter.addItems(value.items);
                }
                // The footer is removed and added again before setAdapter so exactly one footer is
                // present; this happens the first time an adapter is set and after each replacing
                // load, which then clears loading.
                if (PlayerActivity.this.listView.getAdapter() == null || PlayerActivity.this.loading) {
                    PlayerActivity.this.listView.removeFooterView(PlayerActivity.this.footView);
                    PlayerActivity.this.listView.addFooterView(PlayerActivity.this.footView);
                    PlayerActivity.this.listView.setAdapter(PlayerActivity.this.adapter);
                    PlayerActivity.this.loading = false;
                } else {
                    PlayerActivity.this.adapter.notifyDataSetChanged();
                }
                Log.i("AbstractController", "mAdapter" + PlayerActivity.this.adapter.getPath().size());
                // With pageSize 20, a page with start 40 and end 55 gives 55 - 40 = 15, below 20,
                // so the footer is dropped; it is also dropped once the adapter holds pageCount
                // items.
                int i = value.start;
                // no more pages to load: drop the "load more" footer
                if (PlayerActivity.this.adapter.getPath().size() == PlayerActivity.this.pageCount || PlayerActivity.this.pageNo - i < PlayerActivity.this.pageSize) {
                    PlayerActivity.this.listView.removeFooterView(PlayerActivity.this.footView);
                }
            }
            // Cleared after every result, so a later empty load does not close the screen.
            PlayerActivity.this.typeChanged = false;
        }
    }

    /**
     * Remembers index i for playSelected and opens a device picker that marks the current server
     * address; the choice goes to PlayVideoCallback together with this video.
     */
    @Override
    public final void onPrimaryAction(int i) {
        this.selectedIndex = i;
        VideoModel.PrivVideo video = this.adapter.getPath().get(i);
        PlaytoDialog playtoDialog = new PlaytoDialog(this.activity);
        playtoDialog.setSelectListener(new PlayVideoCallback(this, video));
        playtoDialog.showDevices(PlayerClient.getInstance().getServerIp());
    }

    public final void playSelected() {
        playLocal(this.adapter.getPath().get(this.selectedIndex));
    }

    /**
     * Opens NowPlayingFragment with the video's poster, title, path and the resolution parsed from
     * its stream details, plus the target host, port and device name, under request code 0.
     */
    public final void playOnDevice(VideoModel.PrivVideo video, String host, int port, String serverName) {
        Intent intent = new Intent(this.activity, FragmentManagerActivity.class);
        intent.putExtra("fragment_name", NowPlayingFragment.class.getName());
        intent.putExtra("poster_url_key", video.poster);
        intent.putExtra("title_key", video.title);
        intent.putExtra("file_key", video.filePath);
        intent.putExtra("serverName", serverName);
        intent.putExtra("resolution_key", parseResolution(video.streamDetails));
        intent.putExtra("host_key", host);
        intent.putExtra("port_key", port);
        this.activity.startActivityForResult(intent, 0);
    }

    /**
     * Dismisses the tip only while it is showing; an IllegalArgumentException from dismiss is
     * ignored.
     */
    public final void dismissTip() {
        if (this.tipPopup != null && this.tipPopup.isShowing()) {
            try {
                this.tipPopup.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
