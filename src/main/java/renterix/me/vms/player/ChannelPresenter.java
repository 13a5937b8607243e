/*
 * Shows one channel's items and plays them. Calls must come in order: initialize reads show_mode
 * and creates the loader, initView picks the list or the grid with a matching adapter, then
 * setChannelPath and loadData fetch the items. A tap on a folder loads the sub-path into the same
 * view; a tap on a file requests its URL and starts VideoPlayActivity. Results run through runOnUi
 * on the handler. The started flag is set while the screen is resumed and keeps toasts and player
 * launches from happening when the screen is not in front.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jsonrpc.api.call.model.ChannelsModel;
import jsonrpc.api.result.FileInfoResponse;

import renterix.me.vms.R;
import renterix.me.vms.lib.factory.ChannelLoader;
import renterix.me.vms.lib.factory.LibraryChangeListener;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.BaseListAdapter;
import renterix.me.vms.ui.adapter.ChannelFileGridAdapter;
import renterix.me.vms.ui.adapter.FileListAdapter;
import renterix.me.vms.ui.view.CustomToast;

/**
 * The items of one add-on channel, as a list or, with the intent's show_mode, as a grid. A folder
 * item (its path ends with '/') opens in place; any other item asks the server for its play URL and
 * starts the player on it.
 */
public final class ChannelPresenter implements LibraryChangeListener,
        AdapterView.OnItemClickListener {

    private final FragmentActivity activity;
    private final Handler handler;
    private ChannelLoader loader;
    /**
     * Either a ChannelFileGridAdapter or a FileListAdapter, chosen in initView; the rest of the
     * class works through this common type.
     */
    private BaseListAdapter<ChannelsModel.FileItem> adapter;
    /**
     * The visible one of the two views; the other stays hidden for the life of the screen.
     */
    private AbsListView listView;
    private View progressView;
    private TextView emptyView;
    private String channelPath;
    private boolean tiled;
    /**
     * True between onResume (or start) and onPause; results that arrive outside that window still
     * update the views but never launch the player or show a toast.
     */
    private boolean started;

    private final ResultHolder<FileInfoResponse> itemsHolder = new ResultHolder<FileInfoResponse>() {
        @Override
        public void run() {
            progressView.setVisibility(View.GONE);
            List<ChannelsModel.FileItem> items = value == null ? null : value.files;
            adapter.setItems(items, true);
            // The empty text shows for a null response as well as for an empty list.
            emptyView.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    private final ResultHolder<String> urlHolder = new ResultHolder<String>() {
        @Override
        public void run() {
            progressView.setVisibility(View.GONE);
            // A null URL or a paused screen only hides the progress view.
            if (value != null && started) {
                Intent intent = new Intent(activity, VideoPlayActivity.class);
                intent.putExtra("video.selvevel.play.file", value);
                // playName is the title saved by the tap that requested this URL; a second tap
                // before the first reply would overwrite it.
                intent.putExtra("video.play.name", playName);
                // 7: the path is a URL the player opens as it is
                intent.putExtra("video.play.type", 7);
                activity.startActivity(intent);
            }
        }
    };

    /**
     * Written in onItemClick just before the URL request and read when urlHolder runs.
     */
    private String playName;

    public ChannelPresenter(FragmentActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public final void initialize() {
        // Read here rather than in initView, which is why initialize must come first.
        tiled = activity.getIntent().getBooleanExtra("show_mode", false);
        loader = new ChannelLoader(activity);
        loader.register(this);
    }

    public final void initView(View root) {
        progressView = root.findViewById(R.id.channel_progress);
        emptyView = (TextView) root.findViewById(R.id.channel_empty);
        ListView list = (ListView) root.findViewById(R.id.channel_list);
        GridView grid = (GridView) root.findViewById(R.id.channel_grid);
        // Both views exist in the layout; the unused one is hidden, so only one is on screen.
        if (tiled) {
            ChannelFileGridAdapter gridAdapter = new ChannelFileGridAdapter(activity);
            grid.setAdapter(gridAdapter);
            adapter = gridAdapter;
            listView = grid;
            list.setVisibility(View.GONE);
        } else {
            FileListAdapter listAdapter = new FileListAdapter(activity);
            list.setAdapter(listAdapter);
            adapter = listAdapter;
            listView = list;
            grid.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(this);
    }

    public final void setChannelPath(String path) {
        channelPath = path;
    }

    public final void loadData() {
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The path must already be set. A folder tap replaces it, so items load into the same view
        // and no history of earlier folders is kept.
        loader.load(itemsHolder, channelPath);
    }

    public final void start() {
        started = true;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<ChannelsModel.FileItem> items = adapter.getPath();
        if (items == null || position >= items.size()) {
            return;
        }
        ChannelsModel.FileItem item = items.get(position);
        // Example: a path ending in "/" loads as a folder in this view; a path without the
        // trailing slash is sent for playback.
        if (item.path != null && item.path.endsWith("/")) {
            setChannelPath(item.path);
            loadData();
        } else {
            playName = item.title;
            progressView.setVisibility(View.VISIBLE);
            loader.loadUrl(urlHolder, item.path);
        }
    }

    @Override
    public final void handleError(final Exception e, String method) {
        // Errors can come from a loader thread, so the view change is posted to the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressView.setVisibility(View.GONE);
                if (started) {
                    new CustomToast(activity).showMessageRes(R.string.check_network);
                }
            }
        });
    }

    @Override
    public final void runOnUi(Runnable result) {
        handler.post(result);
    }

    public final void onResume() {
        started = true;
    }

    public final void onPause() {
        started = false;
    }

    public final void onStop() {
    }

    public final void onDestroy() {
        // Lets the loader free what it holds once the screen is gone.
        loader.release();
    }
}
