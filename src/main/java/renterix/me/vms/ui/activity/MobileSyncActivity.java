/*
 * Builds the screen entirely in code. A ViewPager with a PagerTitleStrip child is fed by a
 * TabPagerAdapter over two list pages, with their titles in a parallel list of the same order.
 * Page changes are reported to MobileSyncPageListener.
 */
package renterix.me.vms.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import renterix.me.vms.R;
import renterix.me.vms.ui.adapter.TabPagerAdapter;
import renterix.me.vms.ui.fragment.ItemListFragment;

/**
 * Offline downloads ("mobile sync"): two ItemListFragment pages in a pager with a title strip,
 * finished downloads (bundle_key 0) and pending ones (bundle_key 1).
 */
public final class MobileSyncActivity extends BaseActivity {

    TabPagerAdapter pagerAdapter;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new ViewPager(this);
        // A view created in code has no id by default, and the pager is given a fixed one before
        // the adapter places fragment pages in it.
        viewPager.setId(R.id.view_pager);
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        // The title strip is added as a child of the pager itself. TOP gravity with WRAP_CONTENT
        // height keeps it as a thin strip above the pages.
        viewPager.addView(new PagerTitleStrip(this), params);

        List<Fragment> pages = new ArrayList<Fragment>();
        List<String> titles = new ArrayList<String>();
        pages.add(newPage(0));
        titles.add(getString(R.string.download_success));
        pages.add(newPage(1));
        titles.add(getString(R.string.managed_download_tab_title));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pages, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new MobileSyncPageListener(this));
        setContentView(viewPager);
    }

    /**
     * Each page is a new fragment whose only argument is bundle_key, set to the given mode.
     */
    private static ItemListFragment newPage(int mode) {
        ItemListFragment fragment = new ItemListFragment();
        Bundle args = new Bundle();
        args.putInt("bundle_key", mode);
        fragment.setArguments(args);
        return fragment;
    }
}
