/*
 * Process-wide application object that sets up storage paths, crash logging and the image loader
 * in onCreate, then serves as a small event bus: listeners register a ResultCallback, and
 * postEvent delivers a KeyValue to each of them on the handler created in onCreate.
 * scheduleRefresh debounces a network refresh event through the same handler. The object also
 * keeps public model lists, paging numbers, screen size, the order mode and the player presenter,
 * with no synchronisation of their own. Everything that touches the handler or getInstance needs
 * onCreate to have run first.
 */
package renterix.me.vms;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jsonrpc.api.core.MediaItem;
import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.lib.util.CrashHandler;
import renterix.me.vms.lib.util.StoragePaths;
import renterix.me.vms.player.VideoPlayerPresenter;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;

public class VMSApp extends Application {

	/**
	 * Set in onCreate, so getInstance returns null before the application has been created.
	 */
	private static VMSApp instance = null;

	public List<String> names = new ArrayList<String>();

	public VideoModel.TVShowDetail tvShow;

	public List<VideoModel.TVShowDetail> tvShows;

	public List<VideoModel.MovieDetail> movies;

	public List<SelveVelMode.EpisondesData> episodes;

	public List<MediaItem> rpcItems;
	
	public List<VideoModel.Cast> casts;
	
	public List<SelveVelMode.Playlist> playlists;

	public VideoModel.ScraperDetail scraperDetail;

	public int pageCount, pageIndex;

	/** Screen size in pixels, stored by every BaseActivity when it is created. */
	public int screenWidth, screenHeight;

	/**
	 * Created in onCreate, which Android runs on the main thread, so posted work and listener
	 * callbacks run there; postEvent and scheduleRefresh need onCreate to have run first.
	 */
	private Handler handler;

	/**
	 * Starts at ORDER_BY_NAME (1); ChannelListController reads it through getOrderMode and clamps
	 * it to at least 1 to build its preference keys.
	 */
	private int orderMode = ORDER_BY_NAME;

	private VideoPlayerPresenter httpServer;

	private static final int ORDER_BY_NAME = 1;

	/**
	 * Debounced by scheduleRefresh; listeners must compare against this exact key string to react
	 * to it.
	 */
	Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			postEvent(new KeyValue("resfresh.connect.networK", null));
		}
	};

	/**
	 * Backed by a ConcurrentHashMap, so callbacks can be added or removed from any thread, and its
	 * iterator is weakly consistent, so a change during dispatch does not throw
	 * ConcurrentModificationException.
	 */
	Set<ResultCallback> listeners = Collections
			.newSetFromMap(new ConcurrentHashMap<ResultCallback, Boolean>());

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the log cache directory is resolved below.
		StoragePaths.setBasePath("renterix_me_vms");
		instance = this;
		this.handler = new Handler();

		File logDir = StoragePaths.getAppCacheDir(getApplicationContext(),
				"/Log");
		CrashHandler crashHandler = CrashHandler.getInstance();
		// When no cache directory is available, the crash handler is left uninitialised and
		// startup continues.
		if (logDir != null) {
			crashHandler.init(getApplicationContext(),
					logDir.getAbsolutePath() + "/");
		}
	
		Context applicationContext = getApplicationContext();
		// Three loader threads at priority NORM_PRIORITY - 2 (3); the disk cache is capped at 50
		// MB (52,428,800 bytes) and 100 files named by MD5; memory holds a 6 MB LRU cache with one
		// size per image; LIFO queueing loads the most recently requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(applicationContext)
		.threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO)
		.memoryCache(new LruMemoryCache(
				6 * 1024 * 1024))
		.denyCacheImageMultipleSizesInMemory().diskCacheFileCount(100).writeDebugLogs().build();
		// Initialised once per process here, so other code can call ImageLoader.getInstance()
		// without setting it up again.
		ImageLoader.getInstance()
				.init(config);

	}

	public static VMSApp getInstance() {
		return instance;
	}

	public final void addListener(ResultCallback callback) {
		listeners.add(callback);
	}

	public final void removeListener(ResultCallback callback) {
		listeners.remove(callback);
	}

	/**
	 * Safe to call from any thread: delivery is posted to the handler, so each listener runs on
	 * the main thread after the current message finishes, not inside the caller.
	 */
	public final void postEvent(final KeyValue event) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Iterator iterator = listeners.iterator();
				// The body fetches the next listener and the for-update then calls onResult on it,
				// so each registered callback gets the event once, in iteration order.
				for (ResultCallback l = null; iterator.hasNext(); l.onResult(event)) {
					l = (ResultCallback) iterator.next();
				}
			}
		});
	}

	/**
	 * Removing the pending task first collapses bursts: calls at 0 ms and 300 ms yield a single
	 * event at 800 ms, 500 ms after the last call.
	 */
	public final void scheduleRefresh() {
		handler.removeCallbacks(this.refreshTask);
		handler.postDelayed(this.refreshTask, 500L);
	}

	public final VideoPlayerPresenter getHttpServer() {
		return httpServer;
	}

	public final void setHttpServer(VideoPlayerPresenter httpServer) {
		this.httpServer = httpServer;
	}

	public final void setOrderMode(int orderMode) {
		this.orderMode = orderMode;
	}

	public final int getOrderMode() {
		return orderMode;
	}
}
