/*
 * Builds the side menu of MainActivity: fixed entries that open other screens, plus one row per
 * media library loaded through LibraryLoadCallback and inserted by populateLibraries. Selection
 * lives in selectedView and selectedLibrary, shared with LibraryClickListener and
 * LibraryLoadCallback, and most actions end in a MainRefreshTask that makes the main activity
 * refresh 500 ms later. Login state reaches the user area from the bound LoginService on
 * connection and from the LoginSubjectImpl observer through ViewTypeUpdater. Registrations made in
 * onCreate are undone in onDestroy, and the library rows need onCreateView to have run.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode.MediaLibrary;

import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils.UserInfo;
import org.selvevel.usercenter.LoginService;
import org.selvevel.usercenter.LoginSubjectImpl;
import org.selvevel.usercenter.Observer;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.factory.LibraryChangeListener;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.remote.callback.LibraryCallback;
import renterix.me.vms.listener.LibraryView;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.activity.MobileSyncActivity;
import renterix.me.vms.ui.view.UserInfoView;

public class LibraryMenuFragment extends BaseResumeFragment implements View.OnClickListener, Observer, ResultCallback, LibraryChangeListener {	
	private UserInfoView userInfoView;
	private ImageView logoutButton;
	/**
	 * The host activity cast in onAttach, so the fragment only works inside MainActivity; it
	 * receives index, library and refresh calls.
	 */
	LibraryView mainNavigator;
	LinearLayout libraryContainer;
	/**
	 * Row currently highlighted and its library; selectedLibrary is null both when nothing is
	 * selected and when the fixed personal media entry is.
	 */
	View selectedView;
	MediaLibrary selectedLibrary;
	/**
	 * Dynamic rows and their library ids, filled together in populateLibraries and emptied
	 * together in clearLibraryViews, so index i of each matches.
	 */
	List<View> libraryViews;
	List<Integer> libraryIds;
	/**
	 * Its left margin is small_margin once libraries load and 0 after a failed load with no rows.
	 */
	View divider;
	/**
	 * Runs the delayed MainRefreshTask posts.
	 */
	private Handler handler = new Handler();
	private ServiceConnection loginServiceConnection = new LoginServiceConnection(this);
	private LibraryCallback libraryLoader;
	private View personalLibraryView;
	private View storageView;
	private View syncItemView;
	private View backupView;
	private View downloadView;
	private ImageView noticeBadge;
	private View settingsView;
	/**
	 * Set on the first resume and cleared only in onDestroy; login updates before the first resume
	 * are dropped.
	 */
	private boolean resumed2;
	/**
	 * Created in onCreate; work given to handleError and runOnUi is posted here, and dropped while
	 * it is still null.
	 */
	private Handler mainHandler;
	LayoutInflater layoutInflater;
	/**
	 * One params object, with the personal entry's settings and custom_item_height, shared by
	 * every added library row.
	 */
	LinearLayout.LayoutParams itemLayoutParams;
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainNavigator = (MainActivity)activity;		
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        libraryViews = new ArrayList<View>();	
        libraryIds = new ArrayList<Integer>();
        libraryLoader = LoaderFactory.createLibraryLoader(getActivity(), this);	
        mainHandler = new Handler();
        // Each registration below is undone in onDestroy; the binding creates LoginService if
        // needed and reports its current state through LoginServiceConnection.
        LoginSubjectImpl.getInstance().rigisterObserver(this);
        Intent serviceIntent = new Intent(getActivity(), LoginService.class);
        getActivity().bindService(serviceIntent, loginServiceConnection, Context.BIND_AUTO_CREATE);
        VMSApp.getInstance().addListener(this);
        // Used by populateLibraries to inflate rows.
        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_frame, container, false);
		libraryContainer = (LinearLayout) view.findViewById(R.id.library_content);
		userInfoView = (UserInfoView) view.findViewById(R.id.menu_userinfo);
		logoutButton = (ImageView) view.findViewById(R.id.logout_button);
		divider = view.findViewById(R.id.frine_divider);
		personalLibraryView = view.findViewById(R.id.person_media_library);
		backupView = view.findViewById(R.id.backup_layout);
		syncItemView = view.findViewById(R.id.item_sync);
		settingsView = view.findViewById(R.id.setting_layout);
		downloadView = view.findViewById(R.id.item_download);
		storageView = view.findViewById(R.id.setting_button);
		personalLibraryView.setOnClickListener(this);
		syncItemView.setOnClickListener(this);
		backupView.setOnClickListener(this);
		downloadView.setOnClickListener(this);
		settingsView.setOnClickListener(this);
		storageView.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		userInfoView.setIMainListener(mainNavigator);
		// Tapping the user area while logged out opens the login screen, which closes on login.
		userInfoView.setLoadCallback(new UserInfoView.LoadCallback() {
			@Override
			public void load() {
				UserInfo userInfo = JNIRenterixUtils.getCurrentUserInfo();
				if(userInfo == null || !userInfo.isOnline) {
					Intent loginIntent = new Intent(getActivity(), FragmentManagerActivity.class);
					loginIntent.putExtra("fragment_name", LoginRemindFragment.class.getName());
					loginIntent.putExtra("type_key", 3);
					getActivity().startActivity(loginIntent);
				}
			}
		});
		
		noticeBadge = (ImageView) view.findViewById(R.id.notice_flag);
		View noticeView = view.findViewById(R.id.notice_button);
		noticeView.setOnClickListener(this);
		// Rows added later take this entry's width settings with height custom_item_height; if the
		// entry is missing, itemLayoutParams stays null.
		if(personalLibraryView != null) {
			itemLayoutParams = (LinearLayout.LayoutParams) personalLibraryView.getLayoutParams();
			itemLayoutParams.height = (int) getActivity().getResources().getDimension(R.dimen.custom_item_height);
		}
		return view;
	}

	/**
	 * Handles the fixed menu entries; every case but logout ends in scheduleMainRefresh, as do
	 * taps on any other view using this listener.
	 */
	public void onClick(View view) {
		switch(view.getId()) {
		// Logout goes to LoginService as an action and resets the user area at once, returning
		// before the refresh.
		case R.id.logout_button:
			Intent logoutIntent = new Intent(getActivity(), LoginService.class);
			logoutIntent.setAction("action_logout");
			getActivity().startService(logoutIntent);
			logoutButton.setVisibility(View.GONE);
			userInfoView.setViewType(0);
			return;
		case R.id.setting_button:
			Intent settingIntent = new Intent(getActivity(), FragmentManagerActivity.class);
			settingIntent.putExtra("fragment_name", SettingFragment.class.getName());
			getActivity().startActivity(settingIntent);
			break;
		// The personal media entry uses order mode -1 and a null library, which selectLibrary
		// shows with the custom icons.
		case R.id.person_media_library:
			mainNavigator.setIndex(0);
			VMSApp.getInstance().setOrderMode(-1);
			selectLibrary(view, null);
			break;
		case R.id.item_sync:
			// Opening sync clears the notice badge that onResult shows, and posts a
			// have.review.cache event with no value.
			noticeBadge.setVisibility(View.INVISIBLE);
			KeyValue keyValue = new KeyValue("have.review.cache", null);
			VMSApp.getInstance().postEvent(keyValue);
			Intent intent = new Intent(getActivity(), MobileSyncActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.backup_layout:
			// A stored backup server id above 0 opens the backup details; 0 or no stored value
			// opens the backup welcome screen.
			if(PreferencesStore.getInt("renterix.me.backup.server.id", 0) > 0) {
				Intent backupIntent = new Intent(getActivity(), FragmentManagerActivity.class);
				backupIntent.putExtra("fragment_name", BackUpDetailFragment.class.getName());
				getActivity().startActivity(backupIntent);
			} else {
				Intent welcomeIntent = new Intent(getActivity(), FragmentManagerActivity.class);
				welcomeIntent.putExtra("fragment_name", BackUpWelcomeFragment.class.getName());
				getActivity().startActivity(welcomeIntent);
			}
			
			break;
		
		case R.id.item_download:		
			Intent historyIntent = new Intent(getActivity(), FragmentManagerActivity.class);
			historyIntent.putExtra("fragment_name", HistoryFragment.class.getName());
			getActivity().startActivity(historyIntent);
			break;
		case R.id.setting_layout:
            Intent resourceServerIntent = new Intent(getActivity(), FragmentManagerActivity.class);
			resourceServerIntent.putExtra("fragment_name", ResourceServerFragment.class.getName());
			// Started on the activity with request code 0, so the result goes to the activity, not
			// this fragment.
			getActivity().startActivityForResult(resourceServerIntent, 0);
			break; 
		case R.id.notice_button:
		    Intent playnowIntent = new Intent(getActivity(), FragmentManagerActivity.class);
			playnowIntent.putExtra("fragment_name", NowPlayFragment.class.getName());
			getActivity().startActivity(playnowIntent);
			break; 
		}
		scheduleMainRefresh();
	}
	
	// Moves the highlight from the previously selected entry to the given one.
	void selectLibrary(View view, MediaLibrary item) {
		// The previous row's normal icon depends on the library still in selectedLibrary, so both
		// fields may be replaced only after this block.
		if(selectedView != null) {
			ImageView previousIcon = (ImageView) selectedView.findViewById(R.id.library_icon);
			TextView previousName = (TextView) selectedView.findViewById(R.id.library_name);
			previousName.setTextColor(getResources().getColor(R.color.unselect_text_color));
			if(selectedLibrary == null)
				previousIcon.setImageResource(R.drawable.custom_clear);
			else if(selectedLibrary.name.equals("Personal Library") && !selectedLibrary.customLib)
				previousIcon.setImageResource(R.drawable.but_locallib_normal);
			else if(selectedLibrary.name.equals("Commercial Library") || selectedLibrary.customLib)
				previousIcon.setImageResource(R.drawable.but_netlib_normal);
		}
		selectedView = view;
		selectedLibrary = item;
		// view must be non-null and contain library_icon and library_name views, or the calls
		// below throw.
		ImageView currentIcon = (ImageView) selectedView.findViewById(R.id.library_icon);
		TextView currentName = (TextView) selectedView.findViewById(R.id.library_name);	
		currentName.setTextColor(getResources().getColor(R.color.select_text_color));
		if(item == null)
			currentIcon.setImageResource(R.drawable.custom_selected);
		else if(item.name.equals("Personal Library") && !item.customLib)
			currentIcon.setImageResource(R.drawable.but_local_select);
		else if(item.name.equals("Commercial Library") || item.customLib)
			currentIcon.setImageResource(R.drawable.but_net_select);
	}
	
	/**
	 * Each call posts its own task, so quick repeated taps queue several refreshes.
	 */
	void scheduleMainRefresh() {
		handler.postDelayed( new MainRefreshTask(this), 500);
	}
	
	/**
	 * Asynchronous; LibraryLoadCallback receives the list and decides whether to rebuild.
	 */
	public final void loadLibraries() {
        libraryLoader.onLibraries(new LibraryLoadCallback(this), "all");
	}

	/**
	 * Removes only the dynamic rows, leaving the fixed entries; the id list is cleared even when
	 * no rows exist.
	 */
	final void clearLibraryViews() {
		if(libraryViews != null && libraryViews.size() > 0 && libraryContainer != null) {
			for( View previous : libraryViews) {
				libraryContainer.removeView(previous);
			}	
			libraryViews.clear();
		}	
		if(libraryIds != null) {
			libraryIds.clear();
		}
	}
	
	/**
	 * Drops the selection without touching the highlight of the old row.
	 */
	final void clearSelection() {
		if(selectedLibrary != null) 
			selectedLibrary = null;
		if(selectedView != null)
			selectedView = null;			
	}	
	
	// Rebuilds the library entries of the menu, keeping the highlight of the selected library.
	final void populateLibraries(List<MediaLibrary> libraries) {
		// Does nothing before onCreateView has set the container; otherwise every old row goes
		// first, then each library is inflated, tagged and added at a position set by its kind.
		if(libraryContainer != null) {
			clearLibraryViews();
			// Custom rows go after index 5, so the first lands at child 6, the next at 7, in list
			// order.
			int index = 5;
			// For example, [Commercial, A, B] with nothing selected puts Commercial at child 4,
			// highlighted, then A at 6 and B at 7, B with a zero arrow margin.
			for(int i = 0; i < libraries.size(); i++) {
				MediaLibrary item = libraries.get(i);
				View userLibraryView = layoutInflater.inflate(R.layout.user_library_item, null);
				libraryViews.add(userLibraryView);
				libraryIds.add(item.libraryId);
				userLibraryView.setTag(item);
				userLibraryView.setOnClickListener(new LibraryClickListener(this));
				ImageView libraryIcon = (ImageView) userLibraryView.findViewById(R.id.library_icon);
				TextView libraryName = (TextView) userLibraryView.findViewById(R.id.library_name);
				ImageView libraryArrow = (ImageView) userLibraryView.findViewById(R.id.library_arrow);					
				// A non-custom Personal Library is re-highlighted when the selected library has
				// that name, whatever its id.
				if(item.name.equals("Personal Library") && !item.customLib) {
					if(selectedLibrary != null && selectedLibrary.name.equals("Personal Library")) {
						selectedView = userLibraryView;
						selectedLibrary = item;
						libraryIcon.setImageResource(R.drawable.but_local_select);
						libraryName.setTextColor(getResources().getColor(R.color.select_text_color));
					} else {
						libraryIcon.setImageResource(R.drawable.but_locallib_normal);
						libraryName.setTextColor(getResources().getColor(R.color.unselect_text_color));
					}
					libraryName.setText(getString(R.string.local_library));
					int count = libraryContainer.getChildCount();					
					// Inserted thirteen children before the container's current end.
					libraryContainer.addView(userLibraryView, count - 13, itemLayoutParams);
				} else if(item.name.equals("Commercial Library") && !item.customLib) {
					// Commercial takes the highlight when no row is highlighted yet, as after
					// clearSelection, or when the selected library has id 1; it always goes to
					// child 4 with its arrow margin at 0.
					if(selectedView == null || (selectedLibrary != null && selectedLibrary.libraryId == 1)) {
						selectedView = userLibraryView;
						selectedLibrary = item;
						libraryIcon.setImageResource(R.drawable.but_net_select);
						libraryName.setTextColor(getResources().getColor(R.color.select_text_color));
					} else {
						libraryIcon.setImageResource(R.drawable.but_netlib_normal);
						libraryName.setTextColor(getResources().getColor(R.color.unselect_text_color));
					}
					libraryName.setText(getString(R.string.network_library));
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) libraryArrow.getLayoutParams();
					lParams.leftMargin = 0;
					libraryArrow.setLayoutParams(lParams);
					libraryContainer.addView(userLibraryView, 4, itemLayoutParams);
				} else {
					index++;
					libraryName.setText(item.name);	
					// Custom and other rows are highlighted only when the selected library has the
					// same id; the highlighted row and library are then swapped for the new ones.
					if(selectedView == null || selectedLibrary == null || selectedLibrary.libraryId != item.libraryId) {
						libraryIcon.setImageResource(R.drawable.but_netlib_normal);
						libraryName.setTextColor(getResources().getColor(R.color.unselect_text_color));
					} else {
						selectedView = userLibraryView;
						selectedLibrary = item;
						libraryIcon.setImageResource(R.drawable.but_net_select);
						libraryName.setTextColor(getResources().getColor(R.color.select_text_color));
					}
					// Only the last library of the list, when it lands in this branch, gets a zero
					// arrow margin.
					if(i == libraries.size() - 1) {
						RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) libraryArrow.getLayoutParams();
						lParams.leftMargin = 0;
						libraryArrow.setLayoutParams(lParams);
					}
					libraryContainer.addView(userLibraryView, index, itemLayoutParams);
				}				
			}	
		}	
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		// The rows need the views of onCreateView; the list comes back in LibraryLoadCallback.
		loadLibraries();
		
	}

	@Override
	public void onPause() {
		super.onPause();
	    MobclickAgent.onPageEnd("BaseFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed2 = true;
	    MobclickAgent.onPageStart("BaseFragment");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		resumed2 = false;
		LoginSubjectImpl.getInstance().removeObserver(this);
		getActivity().unbindService(loginServiceConnection);
		VMSApp.getInstance().removeListener(this);
	}

	@Override
	public void update(int loginState) {
		// Observer callback; view work is moved onto the UI thread through ViewTypeUpdater.
		if(resumed2 == false)
			return;
		getActivity().runOnUiThread(new ViewTypeUpdater(this, loginState));
	}
	
	public final void showLoggedIn() {
		// Without user info the area shows view type 0, the same as showLoggedOut.
		UserInfo userInfo = JNIRenterixUtils.getCurrentUserInfo();
		if(userInfo != null) {
			userInfoView.setLoginSucess(userInfo);
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			userInfoView.setViewType(0);
		}
	}
	
	public final void showLoggedOut() {										
		userInfoView.setViewType(0);
	}
	
	public final void showLoginView() {
		userInfoView.setViewType(1);		
	}	

	@Override
	public final void onResult(KeyValue value) {
		// Other keys are ignored.
		String key = value.getKey();
		if("refresh.cach.notice".equals(key)) {
			if(noticeBadge != null) {
				noticeBadge.setVisibility(View.VISIBLE);
			}
		} else if( "clear_vms_data".equals(key) ) {
			// Only a Commercial or custom selection is cleared; a Personal Library selection
			// survives and populateLibraries re-highlights it by name after the reload.
			if(selectedLibrary != null && (selectedLibrary.name.equals("Commercial Library") || selectedLibrary.customLib))
				clearSelection();
			clearLibraryViews();
			loadLibraries();
		}
		
	}

	@Override
	public final void handleError(Exception exception, String message) {
		if(mainHandler != null) {
			mainHandler.post(new EmptyLibraryUpdater(this, message));
		}
	}
	
	@Override
	public final void runOnUi(Runnable runnable) {
		if(mainHandler != null) {
			mainHandler.post(runnable);
		}
	}
}
