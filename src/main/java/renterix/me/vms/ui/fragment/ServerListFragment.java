/*
 * Top-level server discovery page. A ServerDiscoveryPage presenter is created and initialized in
 * onCreate. The title bar is built in onCreateView with the back button hidden and the add button
 * wired through ServerListClickListener. The presenter binds the content once the activity exists.
 * Lifecycle callbacks enable, disable and release the presenter, and a result of 1 moves the app
 * on to MainActivity.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.ServerDiscoveryPage;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.ui.activity.MainActivity;

public class ServerListFragment extends ExitConfirmFragment {
    public static String TAG = ServerListFragment.class.getSimpleName();
    /**
     * Package-private so ServerListClickListener can reach it from the add button.
     */
    ServerDiscoveryPage presenter;
    protected ImageButton backButton;
    protected ImageButton addServerButton;
    protected TextView titleView;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new ServerDiscoveryPage(getActivity(), new Handler());
        this.presenter.initServer();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the container's layout parameters
        // apply while the fragment manager adds the view.
        contentView = layoutinflater.inflate(R.layout.server_add_fragment, container, false);
        View view = contentView;
        backButton = (ImageButton) view.findViewById(R.id.back_btn);
        backButton.setVisibility(View.GONE);
        addServerButton = (ImageButton) view.findViewById(R.id.right_btn);
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(R.string.discovery_servers);
        addServerButton.setImageResource(R.drawable.ic_add_btn);
        addServerButton.setOnClickListener(new ServerListClickListener(this));
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.presenter.bindViews(contentView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; requestCode is not, so any screen launched for a result
        // is handled the same way.
        switch (resultCode) {
            case 1:
                // start_app is cleared before MainActivity is started, and this activity is
                // finished so back does not return here.
                PreferencesStore.putBoolean("start_app", false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MainActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
                break;
            case 2:
                // Result 2 (a login) hides the login bar only when result data came back.
                if (data != null && this.presenter != null) {
                    this.presenter.hideBottomBar();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ServerListFragment");
        if (this.presenter != null) {
            this.presenter.enableActions();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ServerListFragment");
        if (this.presenter != null) {
            this.presenter.disableActions();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.presenter != null) {
            this.presenter.noop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            // Releases the presenter that was set up with initServer in onCreate.
            this.presenter.release();
        }
    }
}
