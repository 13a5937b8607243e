/*
 * Lets the user pick photo albums to back up to a network server. The server's address, ids, path
 * and share type come from the host activity's intent and are handed to a PhotoBackupPage
 * presenter at creation. Once the activity exists, the title bar and presenter views are bound and
 * the albums are loaded. The presenter's actions are enabled only while the page is resumed, and
 * the presenter is reset on destroy.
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
import renterix.me.vms.player.PhotoBackupPage;

public class SelectBackupPictureFragment extends BaseTitleFragment {

    private PhotoBackupPage presenter;
    private View             contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getActivity().getIntent();
        String ip = intent.getStringExtra("ext_data_ip");
        // Both ints default to 0 when their extra is absent, while ip, path and serverType come
        // back null in that case and are passed on as they are.
        int idServer = intent.getIntExtra("ext_data_idServer", 0);
        int type = intent.getIntExtra("ext_data_type", 0);
        // The port is read but not passed on
        intent.getIntExtra("ext_data_port", 31080);
        String path = intent.getStringExtra("ext_data_path");
        NetworkShare serverType = (NetworkShare)intent
                .getSerializableExtra("ext_server_type");

        presenter = new PhotoBackupPage(getActivity(), new Handler());
        // The adapter and backup arguments are set up here, before any view exists, and bindViews
        // is called later from onActivityCreated.
        presenter.createAdapter();
        presenter.setBackupArgs(ip, idServer, type, path, serverType);

    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState) {
        contentView = layoutinflater.inflate(
                R.layout.selected_album_view_gridview_fragment, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindTitleViews(contentView);
        backButton.setImageResource(R.drawable.ic_button_back);

        // Albums are loaded only after both the title bar and the presenter views are bound, so
        // loadAlbums runs last.
        presenter.bindViews(contentView);

        titleText.setText(R.string.picture_backup);
        actionButton.setVisibility(View.INVISIBLE);

        presenter.loadAlbums();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectBackupPictureFragment");
        if (presenter != null) {
            presenter.enableActions();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectBackupPictureFragment");
        if (presenter != null) {
            presenter.disableActions();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter !=null){
            presenter.reset();
        }
    }
}
