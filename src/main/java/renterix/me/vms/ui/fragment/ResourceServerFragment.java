/*
 * Server-list settings screen backed by a ServerListPage controller. The controller registers its
 * listeners in onCreate and connects to the server once views are bound. The title's back button
 * goes through the controller's finishSelection, and the add button opens the server settings
 * screen for a result. Results with request code 0 either update one server or refresh the whole
 * list. Lifecycle events enable, disable, reset and release the controller.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.player.ServerListPage;

public class ResourceServerFragment extends BaseTitleFragment
{
    private View rootView;
    /**
     * Package-visible so the two click listeners can reach the controller and store the launch
     * intent.
     */
    ServerListPage controller;
    Intent intent;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.controller = new ServerListPage(getActivity(), new Handler());
        this.controller.registerListeners();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(R.layout.fragment_resoucre_server, null);
        bindTitleViews(this.rootView);
        this.titleText.setText(R.string.title_resource_server_setting);
        this.backButton.setImageResource(R.drawable.ic_title_back);
        this.backButton.setOnClickListener(new ResourceServerClickListener(this));


        this.actionButton.setImageResource(R.drawable.ic_title_add_server);
        this.actionButton.setOnClickListener(new AddServerClickListener(this));
        return this.rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        this.controller.bindViews(this.rootView);
        if (this.controller != null)
            this.controller.connectToServer();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 carries the edited server in the extra.server extra; the result is dropped
        // if the controller or the share is missing. Result code 2 refreshes the whole list, and
        // any other pair does nothing.
        if ((requestCode == 0) && (resultCode == 1)) {
            NetworkShare share = (NetworkShare)data.getSerializableExtra("extra.server");
            if ((this.controller == null) || (share == null))
                return;
            this.controller.updateServer(share);
        } else if ((requestCode == 0) && (resultCode == 2) &&
                (this.controller != null))
            this.controller.refreshServers();
    }

    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("ResourceServerFragment");
        if (this.controller != null)
            this.controller.enableActions();
    }

    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("ResourceServerFragment");
        if (this.controller != null)
            this.controller.disableActions();
    }

    public void onStop()
    {
        super.onStop();
        if (this.controller != null)
            this.controller.reset();
    }

    public void onDestroy()
    {
        super.onDestroy();
        if (this.controller != null)
            this.controller.release();
    }

    /**
     * Behaves like the back button: it calls finishSelection, not refreshServers.
     */
    public final void refreshList()
    {
        if (this.controller != null)
            this.controller.finishSelection();
    }
}
