package renterix.me.vms.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pellador.player.CorePlayer;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import jsonrpc.api.call.model.SelveVelMode.MediaLibrary;

import org.selvevel.download.service.VmsDownloadService;
import org.selvevel.libvdmlog.VDMLog;
import org.selvevel.playcontrol.JNIRenterixPlayControl;
import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.LoginService;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.listener.LibraryView;
import renterix.me.vms.lib.util.AssetUtils;
import renterix.me.vms.lib.util.HeartbeatManager;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.lib.util.StoragePaths;
import renterix.me.vms.lib.util.ChannelUtils;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.player.ConnectionController;
import renterix.me.vms.prefs.ArrayUtils;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.receiver.NetBroadcastReceiver;
import renterix.me.vms.ui.adapter.TabPagerAdapter;
import renterix.me.vms.ui.fragment.AddonsChannelFragment;
import renterix.me.vms.ui.fragment.AddonsChannelMenuFragment;
import renterix.me.vms.ui.fragment.CompositeAllVideoFragment;
import renterix.me.vms.ui.fragment.FilmSearchFragment;
import renterix.me.vms.ui.fragment.LibraryFragment;
import renterix.me.vms.ui.fragment.LibraryMenuFragment;
import renterix.me.vms.ui.fragment.MovieFragment;
import renterix.me.vms.ui.fragment.MovieMenuFragment;
import renterix.me.vms.ui.fragment.PictureFragment;
import renterix.me.vms.ui.fragment.PictureMenuFragment;
import renterix.me.vms.ui.fragment.TvShowFragment;
import renterix.me.vms.ui.fragment.TvShowMenuFragment;
import renterix.me.vms.ui.fragment.VideoFragment;
import renterix.me.vms.ui.fragment.VideoMenuFragment;
import renterix.me.vms.ui.view.CustomToast;
import renterix.me.vms.ui.view.OrderPopupWindow;
import renterix.me.vms.ui.view.SelectionListener;
import renterix.me.vms.ui.view.indicator.TabPageIndicator;
import renterix.me.vms.ui.view.slidingmenu.BaseSlidingFragmentActivity;
import renterix.me.vms.ui.view.slidingmenu.SlidingMenu;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseSlidingFragmentActivity implements
		View.OnClickListener,LibraryView, ResultCallback,
		renterix.me.vms.ui.view.slidingmenu.OnOpenedListener {
	/**
	 * Used as the log tag.
	 */
	private static final String className = MainActivity.class
			.getName();
	private TextView titleView;
	private LibraryMenuFragment menuFragment;
	public SlidingMenu slidingMenu;
	TabPageIndicator tabIndicator;
	ViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	private ArrayList<String> menuTitles;
	private OrderPopupWindow sortDialog;
	private List<Fragment> fragments;
	private NetBroadcastReceiver netReceiver;
	ImageView menuImage;
	private int currentType;
	private LinearLayout topBarLayout;
	private ConnectionController refreshHelper;
	private TextView statusText;
	private View loadingView;
	private View reconnectView;
	private final String pageName = "MainActivity";
	private ImageView cacheNoticeView;
	/**
	 * Static, so the double-back exit state is shared by all instances until ResetFlagTask clears
	 * it.
	 */
	static Boolean exitPending = false;
	int currentPage = 0;
	TextView hintText;
	UmengUpdateListener updateListener = new MainUpdateListener(this);
	UmengUpdateListener forceUpdateListener = new NoticeUpdateListener(this);
	UmengDialogButtonListener dialogListener = new UpdateDialogListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The native player log folder and init are set before super.onCreate so they are ready
		// before any fragment restored by the superclass can use the player.
		File dir = StoragePaths.getAppCacheDir(getApplicationContext(), "/Log");
		if (dir != null) {
			CorePlayer.ntSetLogFolder(dir.getAbsolutePath() + "/");
		}
		CorePlayer.nativeInit(this);
		super.onCreate(savedInstanceState);
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		String oldTime = sp.getString("last_data", "");
		String nowTime = df.format(new Date());
		// The date key is "yyyyMMdd", so the full update check with auto popup runs at most once
		// per calendar day; other launches check silently with forceUpdateListener.
		if(!nowTime.equals(oldTime)){//每天检测一次
			String channel = ChannelUtils.getChannel(this);
			// Only the "RenteRix.me" and "Test" channels get the daily popup check.
			if((channel != null && channel.equals("RenteRix.me")) || (channel != null && channel.equals("Test"))){
				UmengUpdateAgent.update(this);
				UmengUpdateAgent.setUpdateAutoPopup(true);
				UmengUpdateAgent.setDeltaUpdate(false);
				UmengUpdateAgent.setUpdateListener(updateListener);
				UmengUpdateAgent.forceUpdate(this);
				UmengUpdateAgent.setDialogListener(dialogListener);
			}
			sp.edit().putString("last_data", nowTime).commit();
		}else{
			if(ChannelUtils.getChannel(this) != null){
				UmengUpdateAgent.forceUpdate(this);
				UmengUpdateAgent.update(this);
				UmengUpdateAgent.setDeltaUpdate(false);
				UmengUpdateAgent.setUpdateAutoPopup(false);
				UmengUpdateAgent.setUpdateListener(forceUpdateListener);
			}
		}
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();
		setContentView(R.layout.main_page_layout);
		ArrayList<String> fragmentNames = getMenuTypeCodes();
		loadingView = findViewById(R.id.top_loading_view);
		titleView = (TextView) findViewById(R.id.main_title);
		titleView.setText(getString(R.string.library_menu_name));
		statusText = (TextView) findViewById(R.id.nowplaying_title);
		cacheNoticeView = (ImageView) findViewById(R.id.cach_notice_image);
		ImageButton backBtn = (ImageButton) findViewById(R.id.back_title_button);
		ImageButton searchBtn = (ImageButton) findViewById(R.id.title_search_button);
		ImageButton menuBtn = (ImageButton) findViewById(R.id.frag_menu_button);
		backBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		menuBtn.setOnClickListener(this);
		topBarLayout = (LinearLayout) findViewById(R.id.tab_layout);
		viewPager = (ViewPager) findViewById(R.id.pager);
		// Keeps three pages on each side alive so switching tabs does not rebuild their fragments.
		viewPager.setOffscreenPageLimit(3);
		tabIndicator = (TabPageIndicator) findViewById(R.id.pager_tabs);
		hintText= (TextView) findViewById(R.id.hint_text);
		menuTitles = new ArrayList<String>();
		sortDialog = new OrderPopupWindow(this, fragmentNames);
		sortDialog.setListener(sortListener);
		menuImage = (ImageView) findViewById(R.id.addonpic);
		menuImage.setOnClickListener(this);
		fragments = new ArrayList<Fragment>();
		setupFragments(fragmentNames, currentPage);
		slidingMenu = getSlidingMenu();
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setFadeEnabled(false);
		slidingMenu.setBehindOffsetRes(R.dimen.sc_framelayout_width);
		slidingMenu.setTouchModeAbove(3);
		slidingMenu.setMode(2);
		initMenu();
		String fragName = LibraryMenuFragment.class.getName();
		FragmentTransaction tran = getSupportFragmentManager()
				.beginTransaction();
		Fragment menuFrag = Fragment.instantiate(this, fragName);
		tran.replace(R.id.linear_layout, menuFrag);
		tran.commit();
		// Runs the commit at once so menuFragment is attached before it is cast and used.
		getSupportFragmentManager().executePendingTransactions();
		menuFragment = (LibraryMenuFragment) menuFrag;

		slidingMenu.setSecondaryMenu(R.layout.library_menu_layout);
		slidingMenu.setOnOpenedListener(this);
		// Must follow the sliding menu setup, as it writes into slidingMenu.
		updateMenuPosition(currentPage);

		tabIndicator.setViewPager(viewPager, currentPage);
		tabIndicator.setOnPageChangeListener(new MainPageChangeListener(this));
		String homeDir;
		try {
			File dir1 = StoragePaths.getAppCacheDir(getApplicationContext(),
					"/Log");
			if (dir1 != null) {
				homeDir = dir1.getAbsolutePath() + "/";
				JNIRenterixPlayControl.init(homeDir, "playto", 8);
				VDMLog.open(homeDir, "cloud");
				VDMLog.enableDebug();
			}
		} catch (UnsatisfiedLinkError error) {
			error.printStackTrace();
		}
		AssetUtils.ensureFontAsset(this);

		netReceiver = new NetBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netReceiver, filter);
		NetworkShare share = ServerManager.getInstance().getServer();
		if (share != null) {
			HeartbeatManager.getInstance().start(share.getUsername(),
					share.getPort(), this);
		}
		VMSApp.getInstance().addListener(this);
		refreshHelper = new ConnectionController(this, new Handler(), this);
		refreshHelper.registerListeners();
		refreshHelper.bindNowPlaying(statusText, loadingView);
		refreshHelper.hideNowPlaying();
		if(getIntent().getBooleanExtra("first_start", false)){
			refreshHelper.saveLastServerId();
		}
		reconnectView = findViewById(R.id.connectfailinc_layout);
		reconnectView.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 0 with result 2 resets the library view; other results only reach super.
		if (requestCode == 0 && resultCode == 2) {
			NetworkShare share = ServerManager.getInstance().getServer();
			if (share != null) {
				String uname = share.getName();
				// The name extracted from parentheses is not used afterwards.
				int mIndex = uname.indexOf("(");
				int nIndex = uname.lastIndexOf(")");
				if (mIndex != -1 && nIndex != -1) {
					uname = uname.substring(mIndex + 1, nIndex);
				}
			}
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.showContent();
			}
			LibraryFragment fragment = getFragmentAt(viewPager
					.getCurrentItem());
			
			VMSApp.getInstance().setOrderMode(1);
			String title = getResources().getString(R.string.library_menu_name);
			if (fragment instanceof PictureFragment) {
				title = getResources().getString(R.string.picture_name);
			} else if(fragment instanceof AddonsChannelFragment){
				title = getResources().getString(R.string.addons_channel);
			} else {
				// Pages other than picture and channel fall back to the default tab set at page 0.
				currentPage = 0;
				showDefaultPage();
			}
			titleView.setText(title);
			if(fragment != null){
				fragment.handleBack();
			}
		}
	}

	/**
	 * instantiateItem returns the existing fragment for that position when one is attached; the
	 * cast assumes every page is a LibraryFragment.
	 */
	public final LibraryFragment getFragmentAt(int position) {
		LibraryFragment fragment = (LibraryFragment) pagerAdapter.instantiateItem(
				viewPager, position);
		return fragment;
	}
	@Override
	public final void release() {
		LibraryFragment fragment = getFragmentAt(viewPager
				.getCurrentItem());
		if (fragment != null) {
			fragment.handleBack();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_title_button:
			this.slidingMenu.toggle();
			break;
		case R.id.title_search_button:
			Intent intent = new Intent(this, FragmentManagerActivity.class);
			intent.putExtra("fragment_name",
					FilmSearchFragment.class.getName());
			startActivity(intent);
			break;
		case R.id.frag_menu_button:
			String moviesGenre = getResources().getString(
					R.string.movies_genre);
			String tvshowsGenre = getResources().getString(
					R.string.tvshow_genre);
			String videoCategories = getResources().getString(
					R.string.video_categories);
			String pictureCategories = getResources().getString(
					R.string.picture_name);
			String channelName = getResources().getString(
					R.string.addons_channel);
			// Menu choice is keyed by the localized tab title, so it relies on menuTitles matching
			// these resource strings.
			String tabTitle = menuTitles.get(currentPage);
			String fragName = "";
			String fragType = "key_menu_type";
			int type = 0;
			if (moviesGenre.equals(tabTitle)) {
				fragName = MovieMenuFragment.class.getName();
				type = 0;
			} else if (tvshowsGenre.equals(tabTitle)) {
				fragName = TvShowMenuFragment.class.getName();
				type = -1;
			} else if (videoCategories.equals(tabTitle)) {
				fragName = VideoMenuFragment.class.getName();
				type = -1;
			} else if (pictureCategories.equals(tabTitle)) {
				fragName = PictureMenuFragment.class.getName();
				type = -1;
			} else if (channelName.equals(tabTitle)) {
				fragName = AddonsChannelMenuFragment.class.getName();
				type = -1;
			} else {
				fragName = MovieMenuFragment.class.getName();
				// type -1 means the menu fragment gets no arguments bundle; any other value is
				// passed as "key_menu_type".
				type = 5;
			}
			if (!TextUtils.isEmpty(fragName)) {
				if (!TextUtils.isEmpty(fragType) && type != -1) {
					FragmentTransaction tran = getSupportFragmentManager()
							.beginTransaction();
					Fragment menuFrag = Fragment.instantiate(this, fragName);
					Bundle bundle = new Bundle();
					bundle.putInt(fragType, type);
					menuFrag.setArguments(bundle);
					tran.replace(R.id.sc_fragment, menuFrag);
					tran.commit();
					getSupportFragmentManager()
							.executePendingTransactions();
				} else {
					FragmentTransaction tran = getSupportFragmentManager()
							.beginTransaction();
					Fragment menuFrag = Fragment.instantiate(this, fragName);
					tran.replace(R.id.sc_fragment, menuFrag);
					tran.commit();
					getSupportFragmentManager()
							.executePendingTransactions();
				}
				slidingMenu.showSecondaryMenu();
			}
			break;
		case R.id.addonpic:
			sortDialog.setSelectedKey(menuTitles.get(currentPage));
			sortDialog.show(tabIndicator);
			break;
		case R.id.connectfailinc_layout:
			NetworkUtils.openWifiSettings(this);
			break;
		default:
			break;
		}
	}

	public final void updateMenuPosition(int item) {
		// 7 is the default; only page 0 uses 5.
		this.slidingMenu.setPagerPosition(7);
		switch (item) {
		case 0:
			this.slidingMenu
					.setPagerPosition(5);
			break;

		default:
			break;
		}
	}

	/** The menus load their own content; nothing more is done when one has opened. */
	@Override
	public void onOpened() {
	}

	@Override
	public final void refresh() {
		if (this.slidingMenu.isMenuShowing()) {
			this.slidingMenu.showContent();
		}
	}

	@Override
	public final int getIndex() {
		return currentType;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(pageName);
		VmsLogger.info(className, "onPause");
		if (refreshHelper != null) {
			// Actions are enabled while paused and disabled while resumed, the reverse of what the
			// names suggest; keep this pairing when changing either side.
			refreshHelper.enableActions();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName);
		if (refreshHelper != null) {
			refreshHelper.disableActions();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (refreshHelper != null) {
			refreshHelper.unregisterListeners();
		}
		// Matches the registerReceiver in onCreate; unregistering twice or without registering
		// throws.
		unregisterReceiver(netReceiver);
		VMSApp.getInstance().removeListener(this);
		NetworkShare share = ServerManager.getInstance().getServer();
		if (share != null) {
			HeartbeatManager.getInstance().restart(share.getUsername(),
					share.getPort(), getApplicationContext());
		}
	}

	@Override
	public final void onResult(KeyValue keyValue) {
		String tag = keyValue.getKey();
		// These keys are matched as written, including their spelling, so senders must use the
		// same strings.
		if (("resfresh.not.networK").equals(tag)
				|| ("refresh.no.wifi.network").equals(tag)) {
			NetworkShare share = ServerManager.getInstance().getServer();
			if (share != null) {
				HeartbeatManager.getInstance().restart(share.getUsername(),
						share.getPort(), this);
			}
			reconnectView.setVisibility(View.VISIBLE);

			if (refreshHelper != null) {
				refreshHelper.onServerSwitch();
			}
		} else if (("resfresh.connect.networK").equals(tag)) {
			reconnectView.setVisibility(View.GONE);
			NetworkShare share = ServerManager.getInstance().getServer();
			if (share != null) {
				this.release();
				HeartbeatManager.getInstance().start(share.getUsername(),
						share.getPort(), this);
			}
		} else if (("refresh.cach.notice").equals(tag)) {
			cacheNoticeView.setVisibility(View.VISIBLE);
		} else if (("have.review.cache").equals(tag)) {
			cacheNoticeView.setVisibility(View.INVISIBLE);
		} else if("refresh_connect_server".equals(tag)){
			if(refreshHelper != null){
				refreshHelper.connectServer();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// First back press shows a toast and arms a three second window; a second press within it
		// shuts the app down.
		if (!exitPending) {
			exitPending = true;
			new CustomToast(this).showNoDataMessage();
			Timer timer = new Timer();
			TimerTask task = new ResetFlagTask(this);
			timer.schedule(task, 3 * 1000);
		} else {
			NetworkShare share = ServerManager.getInstance().getServer();
			if (share != null) {
				HeartbeatManager.getInstance().restart(share.getUsername(),
						share.getPort(), getApplicationContext());
			}
			// The current page is saved before the process is killed, since nothing runs after
			// killProcess.
			PreferencesStore.putInt("current_page_position", currentPage);
			Intent intent = new Intent(getApplicationContext(),
					VmsDownloadService.class);
			getApplicationContext().stopService(intent);
			Intent intent1 = new Intent(getApplicationContext(),
					LoginService.class);
			getApplicationContext().stopService(intent1);
			VDMLog.close();
			JNIRenterixPlayControl.deInit();
			JNIRenterixUtils.deinit();
			finish();
			// The process is killed after finish so native state and services do not outlive the
			// exit.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		LibraryFragment fragment = getFragmentAt(viewPager
				.getCurrentItem());
		if (fragment != null) {
			fragment.onContextItemSelected(item);
		}
		return true;
	}

	private final SelectionListener sortListener = new MainViewCallback(this);

	/**
	 * Rebuilds pages and titles in step from type codes; position selects the page whose code
	 * becomes currentType. Unknown codes are skipped, so indexes can shift.
	 */
	final void setupFragments(ArrayList<String> types, int position) {
		String moviesGenre = getResources().getString(R.string.movies_genre);
		String tvshowsGenre = getResources().getString(R.string.tvshow_genre);
		String videoCategories = getResources().getString(
				R.string.video_categories);
		String pictureCategories = getResources().getString(
				R.string.picture_name);
		String channelName = getResources().getString(R.string.addons_channel);
		this.currentPage = position;
		fragments.clear();
		menuTitles.clear();
		for (int i = 0; i < types.size(); i++) {
			// Codes are strings that must parse as integers, or this throws NumberFormatException.
			int code = Integer.valueOf(types.get(i));
			if (102 == code) {
				menuTitles.add(moviesGenre);
				fragments.add(new MovieFragment());
				if (this.currentPage == i) {
					currentType = 102;
				}
			} else if (103 == code) {
				menuTitles.add(tvshowsGenre);
				fragments.add(new TvShowFragment());
				if (this.currentPage == i) {
					currentType = 103;
				}
			} else if (101 == code) {
				menuTitles.add(videoCategories);
				fragments.add(new VideoFragment());
				if (this.currentPage == i) {
					currentType = 101;
				}
			} else if (100 == code) {
				menuTitles.add(pictureCategories);
				fragments.add(new PictureFragment());
				if (this.currentPage == i) {
					currentType = 100;
				}
			} else if (104 == code) {
				menuTitles.add(channelName);
				fragments.add(new AddonsChannelFragment());
				if (this.currentPage == i) {
					currentType = 104;
				}
			}else if(105 == code){
				// This tab title is a literal, so onClick's title match falls to its default
				// branch for it.
				menuTitles.add("composite");
				fragments.add(new CompositeAllVideoFragment());
				if (this.currentPage == i) {
					currentType = 105;
				}
			}
		}
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
				fragments, menuTitles);
		viewPager.setAdapter(pagerAdapter);
		VmsLogger.info("===================="+this.currentPage);
		if (tabIndicator != null) {
			tabIndicator.setViewPager(viewPager, this.currentPage);
		}
	}
	/**
	 * Maps the localized titles in sort_categories_keys to type codes in the same order; titles
	 * matching none of them are dropped.
	 */
	private ArrayList<String> getMenuTypeCodes() {
		ArrayList<String> codes = new ArrayList<String>();
		String[] types = getResources().getStringArray(
				R.array.sort_categories_keys);
		ArrayList<String> fragmentsTitles = ArrayUtils.toArrayList(types);
		String moviesGenre = getResources().getString(R.string.movies_genre);
		String tvshowsGenre = getResources().getString(R.string.tvshow_genre);
		String videoCategories = getResources().getString(
				R.string.video_categories);
		String pictureCategories = getResources().getString(
				R.string.picture_name);
		String channelName = getResources().getString(R.string.addons_channel);
		ArrayList<String> fragmentName = new ArrayList<String>();
		for (String title : fragmentsTitles) {
			if (moviesGenre.equals(title)) {
				fragmentName.add("102");
			} else if (tvshowsGenre.equals(title)) {
				fragmentName.add("103");
			} else if (videoCategories.equals(title)) {
				fragmentName.add("101");
			} else if (pictureCategories.equals(title)) {
				fragmentName.add("100");
			} else if (channelName.equals(title)) {
				fragmentName.add("104");
			} else if (channelName.equals(title)) {
				fragmentName.add("105");
			}
		}
		return fragmentName;
	}

	@Override
	public final void setIndex(int index) {
		String channelName = getResources().getString(R.string.addons_channel);
		String pictureName = getResources().getString(R.string.picture_name);
		ArrayList<String> toSet = new ArrayList<String>();
		// Every index resets to page 0 before the pages are rebuilt.
		currentPage = 0;
		updateMenuPosition(currentPage);
		switch (index) {
		case 0:
			toSet.add("104");
			titleView.setText(channelName);
			topBarLayout.setVisibility(View.GONE);
			setupFragments(toSet, currentPage);
			LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) viewPager
					.getLayoutParams();
			// With the tab bar hidden, the pager gets a fixed top margin instead.
			layout.topMargin = (int) (this.getResources().getDimension(
					R.dimen.addon_viewpager_margin));
			viewPager.setLayoutParams(layout);
			break;
		case 1:
			titleView.setText(pictureName);
			toSet.add("100");
			topBarLayout.setVisibility(View.GONE);
			setupFragments(toSet, currentPage);
			LinearLayout.LayoutParams layout1 = (LinearLayout.LayoutParams) viewPager
					.getLayoutParams();
			layout1.topMargin = (int) (this.getResources().getDimension(
					R.dimen.addon_viewpager_margin));
			viewPager.setLayoutParams(layout1);
			break;
		case 2:
			showDefaultPage();
			break;
		default:
			break;
		}
	}

	private void showDefaultPage() {
		titleView.setText(getString(R.string.library_menu_name));
		ArrayList<String> menus = getMenuTypeCodes();
		topBarLayout.setVisibility(View.VISIBLE);
		setupFragments(menus, currentPage);
	}
	@Override
	public final void refreshMenuFragment() {
		if (menuFragment != null) {
			menuFragment.loadLibraries();
		}
	}

	@Override
	public final void setLibrary(MediaLibrary library) {
		ArrayList<String> temp = new ArrayList<String>();
		currentPage = 0;
		updateMenuPosition(currentPage);
		boolean auto = library.smartClassify;
		String name = library.name;
		titleView.setText(name);
		// Smart-classified libraries show the full tab set; others show one composite page without
		// tabs.
		if (auto) {
			ArrayList<String> menus = getMenuTypeCodes();
			topBarLayout.setVisibility(View.VISIBLE);
			setupFragments(menus, currentPage);
		} else {
			temp.add("105");
			topBarLayout.setVisibility(View.GONE);
			setupFragments(temp, currentPage);
			LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) viewPager
					.getLayoutParams();
			layout.topMargin = (int) (this.getResources().getDimension(
					R.dimen.addon_viewpager_margin));
			viewPager.setLayoutParams(layout);
		}
	}

}
