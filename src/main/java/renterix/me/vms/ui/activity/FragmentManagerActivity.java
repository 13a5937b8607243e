/*
 * Hosts a single fragment in R.id.content, chosen by class name from the fragment_name intent
 * extra. For four known fragment classes it copies specific intent extras into the fragment's
 * arguments; other classes start without arguments. Back presses, activity results and volume keys
 * are routed to whichever fragment currently sits in the container, so the hosted fragment can
 * take over back handling and, for NowPlayingFragment, the volume keys.
 */
package renterix.me.vms.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.ui.fragment.ChooseMediaSourcePathFragment;
import renterix.me.vms.ui.fragment.ExitConfirmFragment;
import renterix.me.vms.ui.fragment.FileDetailFragment;
import renterix.me.vms.ui.fragment.FileOperationFragment;
import renterix.me.vms.ui.fragment.HistoryFragment;
import renterix.me.vms.ui.fragment.NowPlayingFragment;
import renterix.me.vms.ui.fragment.PictureDetailFragment;
import renterix.me.vms.ui.fragment.RecentlyAddFragment;
import renterix.me.vms.ui.fragment.RegisterFragment;
import renterix.me.vms.ui.fragment.ResourceServerFragment;
import renterix.me.vms.ui.fragment.SetDetailFragment;
import renterix.me.vms.ui.fragment.VideoDetailsFragment;

public class FragmentManagerActivity extends BaseActivity {

    private final String pageName = "FragmentManagerActivity";
    /**
     * Set only in onCreate; the other callbacks look the fragment up again through
     * getCurrentFragment instead of using this field.
     */
    private Fragment     currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_manager);
        String className = getIntent().getStringExtra("fragment_name");
        // With an empty or absent class name nothing is added, and the activity shows only its
        // bare layout.
        if (!TextUtils.isEmpty(className)) {
            currentFragment = Fragment.instantiate(this, className);
            // The if blocks are independent, but at most one can match because each compares
            // against a different class name.
            if (className.equals(RecentlyAddFragment.class.getName())) {
                Bundle bundle = new Bundle();
                bundle.putString("type_key",
                        getIntent().getStringExtra("type_key"));
                currentFragment.setArguments(bundle);
            }
            if (className.equals(VideoDetailsFragment.class.getName())) {
                Bundle param = new Bundle();
                // The sort bundle is passed through as a nested bundle under the same key; missing
                // extras arrive as null.
                Bundle bundle = getIntent().getBundleExtra("sort");
                param.putBundle("sort", bundle);
                param.putString("name", getIntent().getStringExtra("name"));
                param.putString("path", getIntent().getStringExtra("path"));
                currentFragment.setArguments(param);
            }
            if (className.equals(SetDetailFragment.class.getName())) {
                Bundle param = new Bundle();
                param.putString("set_name",
                        getIntent().getStringExtra("set_name"));
                // idset becomes 0 when the intent lacks it, as idFile does below.
                param.putInt("idset", getIntent().getIntExtra("idset", 0));
                currentFragment.setArguments(param);
            }

            if (className.equals(FileDetailFragment.class.getName())) {
                Bundle param = new Bundle();

                param.putInt("idFile", getIntent().getIntExtra("idFile", 0));
                param.putString("title", getIntent().getStringExtra("title"));
                param.putString("filepath",
                        getIntent().getStringExtra("filepath"));
                param.putString("type", getIntent().getStringExtra("type"));
                currentFragment.setArguments(param);
            }

            // The commit is asynchronous, so the fragment cannot be found by id until the
            // transaction runs on the main thread.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, currentFragment).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            // The result is passed on unchanged to whichever fragment is in the content container.
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private Fragment getCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        return fm.findFragmentById(R.id.content);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        // Each listed fragment type gets its own back action in place of the default, and for
        // those types super.onBackPressed is not called here, so the activity closes only if that
        // fragment's method closes it. Any other fragment, or an empty container, gets the normal
        // back behaviour.
        if (fragment != null) {
            if (fragment instanceof ResourceServerFragment) {
                ResourceServerFragment refreshable = (ResourceServerFragment) fragment;
                refreshable.refreshList();
            } else if (fragment instanceof PictureDetailFragment) {
                PictureDetailFragment refreshable = (PictureDetailFragment) fragment;
                refreshable.refresh();
            } else if (fragment instanceof FileOperationFragment) {
                FileOperationFragment refreshable = (FileOperationFragment) fragment;
                refreshable.exitActivity();
            } else if (fragment instanceof HistoryFragment) {
                HistoryFragment refreshable = (HistoryFragment) fragment;
                refreshable.refreshHistory();
            } else if (fragment instanceof ExitConfirmFragment) {
                ExitConfirmFragment refreshable = (ExitConfirmFragment) fragment;
                refreshable.exitApp();
            } else if (fragment instanceof ChooseMediaSourcePathFragment) {
                ChooseMediaSourcePathFragment refreshable = (ChooseMediaSourcePathFragment) fragment;
                refreshable.returnToParent();
            } else if (fragment instanceof NowPlayingFragment) {
                NowPlayingFragment refreshable = (NowPlayingFragment) fragment;
                refreshable.refresh();
            } else if (fragment instanceof FileDetailFragment) {
                FileDetailFragment refreshable = (FileDetailFragment) fragment;
                refreshable.finishWithResult();
            } else if (fragment instanceof RegisterFragment) {
                RegisterFragment refreshable = (RegisterFragment) fragment;
                refreshable.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For volume up or down while a NowPlayingFragment is shown, the key code goes to its
        // setPosition and returning true consumes the event, so default volume handling does not
        // run; every other key, or the same keys with another fragment, goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            Fragment fragment = getCurrentFragment();
            if (fragment != null && fragment instanceof NowPlayingFragment) {
                NowPlayingFragment refreshable = (NowPlayingFragment) fragment;
                refreshable.setPosition(keyCode);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
