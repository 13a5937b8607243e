/*
 * Builds a tabbed, paged episode list for a detail panel. initViews looks up the season views, the
 * tab indicator and the pager. setEpisodeList later splits an episode list into pages of ten, each
 * shown by its own EpisodeGridFragment with a range title on its tab. initViews must run before
 * setEpisodeList or disableAverageTabs, since both use the views it finds. register, unregister
 * and onError do nothing here and are left for subclasses to override.
 */
package renterix.me.vms.player;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.VideoModel.EpisodeDetail;

import renterix.me.vms.R;
import renterix.me.vms.ui.adapter.TabPagerAdapter;
import renterix.me.vms.ui.fragment.EpisodeGridFragment;
import renterix.me.vms.ui.view.DisplaySeasonView;
import renterix.me.vms.ui.view.indicator.TabPageIndicator;

public abstract class EpisodeListPresenter extends DetailPanel {
    protected DisplaySeasonView seasonView;
    protected LinearLayout seasonLayout;
    protected TabPageIndicator tabIndicator;
    protected ViewPager viewPager;  
    protected TabPagerAdapter pagerAdapter;

    public EpisodeListPresenter(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    public void register() {
    }

    public void unregister() {
    }

    @Override
    public void onError(Exception e, String method) {

    }

    public void initViews(View v) {
        super.bindViews(v, 2);
        seasonView = (DisplaySeasonView) v.findViewById(R.id.seasonView);
        seasonView.setVisibility(View.GONE);
        seasonLayout = (LinearLayout) v.findViewById(R.id.season_layout);
        seasonView.setVisibility(View.GONE);
        tabIndicator = (TabPageIndicator) v.findViewById(R.id.tab_indicator);
        viewPager = (ViewPager) v.findViewById(R.id.view_pager);
    }

    public final void disableAverageTabs() {
        tabIndicator.setAverage(false);
    }
    
	// ten episodes per tab page
	public final void setEpisodeList(List<EpisodeDetail> episodes, int position) {
		List<Fragment> fList = new ArrayList<Fragment>();
		List<String> titles = new ArrayList<String>();
		int count = episodes.size();
		int pageCount = 0;
		// Ceiling division: 23 episodes give 23/10 + 1 = 3 pages, while 20 give exactly 2.
		if(count%10 == 0) {
			pageCount = count/10;
		} else {
			pageCount = count/10 + 1;
		}
		// A single page always gets the title "1-10", even for 4 episodes, and the first tab child
		// is hidden. An empty list still adds this title but makes no page.
		if(count <= 10) {
			titles.add( "1-10");	
			tabIndicator.getChildAt(0).setVisibility(View.GONE);
		} else {
			for(int i = 0; i < pageCount - 1; i++) {
				titles.add( i * 10 + 1 + "-"
						+ (i+1) * 10);
			}
			// The last title ends at the real count rather than at a multiple of ten, so 23
			// episodes give "1-10", "11-20", "21-23".
			titles.add( (pageCount-1) * 10 + 1 + "-" +count);
		}

		for(int i = 0; i < pageCount; i++) {
			int fromIndex = i * 10;
			int endIndex = (i + 1) * 10;
			// Clamps the final page: for 23 episodes, page 2 covers indices 20 up to 23.
			if(endIndex > count) {
				endIndex = count;
			}
			// subList is a view over the caller's list, so each fragment sees later changes made
			// to that list.
			List<EpisodeDetail> episodess = episodes.subList(fromIndex, endIndex);
			EpisodeGridFragment fragment = new EpisodeGridFragment();
			fragment.setEpisodes(episodess);
			fragment.setControllerView(viewPager);
			fragment.setSeasonIndex(position);
			fList.add(fragment);
		}
		pagerAdapter = new TabPagerAdapter(activity.getSupportFragmentManager(), fList, titles);
		viewPager.setAdapter(pagerAdapter);
		
		if (tabIndicator != null) {
			tabIndicator.setViewPager(viewPager, 0);
		}
	}
  
}
