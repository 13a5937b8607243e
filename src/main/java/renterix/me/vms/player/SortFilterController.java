/*
 * Sort options panel for the movie list. initViews2 binds the four sort radio buttons and the
 * order control, hides the order views in sort mode 5, and puts the order arrow on the button that
 * matches the base class's sortType. Each sort click logs an analytics event through
 * MobclickAgent, clears the arrows from the other three buttons, and passes the view and a sort
 * code with the movie preference keys to toggleSort. setSortMode should run before initViews2 and
 * applySortMode, since both read sortMode.
 */
package renterix.me.vms.player;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;

public final class SortFilterController extends FilterListBase implements View.OnClickListener{

	private RadioGroup filterGroup;
	private RadioButton sizeButton;
	private RadioButton nameButton;
	private RadioButton addTimeButton;
	private RadioButton modifyTimeButton;
	/**
	 * Kept apart from the base class's sortType; it only decides whether the order views are
	 * hidden and what value is passed to init.
	 */
	private int sortMode;
	
	public SortFilterController(FragmentActivity activity, Handler handler) {
		super(activity, handler);
	}
	public final void setSortMode(int sortType){
		sortMode=sortType;
	}
	
	public final void applySortMode(){
		init(sortMode);
	}
	
	public final void initViews2(View paramView) {
		initViews(paramView);
		filterGroup = (RadioGroup) paramView.findViewById(R.id.filtergroup);
		sizeButton = (RadioButton) paramView.findViewById(R.id.sort_size);
		nameButton = (RadioButton) paramView.findViewById(R.id.sort_name);
		addTimeButton = (RadioButton) paramView.findViewById(R.id.sort_addtime);
		modifyTimeButton = (RadioButton) paramView.findViewById(R.id.sort_modifytime);
		sizeButton.setOnClickListener(this);
		nameButton.setOnClickListener(this);
		addTimeButton.setOnClickListener(this);
		modifyTimeButton.setOnClickListener(this);

		orderLayout.setOnClickListener(this);
		// Sort mode 5 hides both the order arrow image, if the layout has one, and the order
		// layout.
		if (sortMode == 5) {
			ImageView imageview = (ImageView) paramView.findViewById(R.id.order_arrow);
			if (imageview != null) {
				imageview.setVisibility(View.GONE);
			}
			orderLayout.setVisibility(View.GONE);
		}

		// The arrow points up when orderType is 1 and down otherwise. It goes on name for 2, add
		// time for 1, modify time for 5, and the size button for any other value, which matches
		// the codes onClick passes (size 4).
		Drawable order_arrow = loadDrawable(orderType == 1 ? R.drawable.arrow_up
				: R.drawable.arrow_down);
		if (sortType == 2)
			nameButton.setCompoundDrawables(null, null, order_arrow, null);
		else if (sortType == 1)
			addTimeButton.setCompoundDrawables(null, null, order_arrow, null);
		else if (sortType == 5)
			modifyTimeButton.setCompoundDrawables(null, null, order_arrow, null);
		else {
			sizeButton.setCompoundDrawables(null, null, order_arrow, null);
		}
	}

	@Override
	public final void onClick(View v) {
		// Sort codes are size 4, name 2, add time 1 and modify time 5. For example, tapping name
		// removes the arrows from size, add time and modify time, then gives toggleSort 2; the
		// pressed button's own drawable is not cleared here.
		switch (v.getId()) {
		default:
			break;
		case R.id.sort_size:
			MobclickAgent.onEvent(activity,
					"videos_fliter", "movie_size");
			nameButton.setCompoundDrawables(null, null, null, null);
			addTimeButton.setCompoundDrawables(null, null, null, null);
			modifyTimeButton.setCompoundDrawables(null, null, null, null);
			toggleSort("movie_sort_key", "movie_orderby_key", "movie_sort_type", 4, v);
			break;
			
		case R.id.sort_name:
			MobclickAgent.onEvent(activity,
					"videos_fliter", "movie_name");
			sizeButton.setCompoundDrawables(null, null, null, null);
			addTimeButton.setCompoundDrawables(null, null, null, null);
			modifyTimeButton.setCompoundDrawables(null, null, null, null);
			toggleSort("movie_sort_key", "movie_orderby_key", "movie_sort_type", 2, v);
			break;
		case R.id.sort_addtime:
			MobclickAgent.onEvent(activity,
					"videos_fliter", "movie_adding_time");
			nameButton.setCompoundDrawables(null, null, null, null);
			sizeButton.setCompoundDrawables(null, null, null, null);
			modifyTimeButton.setCompoundDrawables(null, null, null, null);
			toggleSort("movie_sort_key", "movie_orderby_key", "movie_sort_type", 1, v);
			break;
		case R.id.sort_modifytime:
			MobclickAgent.onEvent(activity,
					"videos_fliter", "modifytime");
			nameButton.setCompoundDrawables(null, null, null, null);
			addTimeButton.setCompoundDrawables(null, null, null, null);
			sizeButton.setCompoundDrawables(null, null, null, null);
			toggleSort("movie_sort_key", "movie_orderby_key", "movie_sort_type", 5, v);
			break;

		case R.id.watched_only:
			// watchOnly is inverted before applyWatchOption reads it.
			watchOnly =watchOnly? false:true;
			applyWatchOption();
			break;
		// Grid view shows the sort radio group and hides sortLayout; list view does the reverse.
		case R.id.view_grid:
			filterGroup.setVisibility(View.VISIBLE);
			sortLayout.setVisibility(View.GONE);
			break;
		case R.id.view_list:
			filterGroup.setVisibility(View.GONE);
			sortLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	public static void onStart() {}

	public static void onStop() {}
	
	/**
	 * Errors are ignored.
	 */
	@Override
	public final void onError(Exception paramException, String paramString) {

	}
}
