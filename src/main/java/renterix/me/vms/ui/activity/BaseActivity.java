/*
 * Serves as a base for fragment activities: it hides the window title, records the screen size on
 * the app-wide VMSApp instance, and offers a helper that swaps a fragment into the main container
 * with id, season and episode arguments.
 */
package renterix.me.vms.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Window;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;

public abstract class BaseActivity extends FragmentActivity {
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested here, before any subclass calls setContentView,
        // because window features cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics dm1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm1);
        // These fields are overwritten each time an activity is created, so they hold the pixel
        // size measured by the most recently created one.
        VMSApp.getInstance().screenWidth = dm1.widthPixels;
        VMSApp.getInstance().screenHeight = dm1.heightPixels;

    }
    
    /**
     * 用指定的fragment替换主容器的内容
     */
    protected final void replaceFragment(String className,int id,int seson/* 季数 */,
            int episode/* 集数 */) {
        FragmentTransaction t = getSupportFragmentManager()
                .beginTransaction();
        Fragment newContent = Fragment.instantiate(this,
                className);
        Bundle bundle = new Bundle();
        bundle.putInt("id_key", id);
        bundle.putInt("season_key", seson);
        bundle.putInt("episode_key", episode);
        bundle.putInt("episode_key", episode);
        newContent.setArguments(bundle);
        t.replace(R.id.main_container_fl, newContent);
        t.commit();
        // Executing pending transactions leaves the new fragment attached by the time this method
        // returns.
        getSupportFragmentManager().executePendingTransactions();
    }

}
