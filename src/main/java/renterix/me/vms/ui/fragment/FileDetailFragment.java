/*
 * Shows the edit-info screen for one media file. The id, title, type and path come from the host
 * activity's intent extras and go to a MediaInfoEditPresenter, which is created and prepared in
 * onCreate before any view exists. The presenter receives the view tree only in onActivityCreated,
 * after onCreateView has inflated it and set up a title bar with a hidden action button. Resume
 * and pause turn the presenter's actions on and off, destroy takes it off the app-wide listener
 * list, and back ends the activity with result code 98.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.player.MediaInfoEditPresenter;

public class FileDetailFragment extends BaseTitleFragment {
    private View rootView;
    private MediaInfoEditPresenter presenter;

    private int fileId;
    private String fileTitle;
    private String fileType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values come from the activity's launch intent, not from fragment arguments, so that
        // intent must carry these extras; getExtras returns null when it has none.
        Bundle params = getActivity().getIntent().getExtras();
        this.fileId = params.getInt("idFile");
        this.fileTitle = params.getString("title");
        this.fileType = params.getString("type");
        String filePath = params.getString("filepath");
        presenter = new MediaInfoEditPresenter(getActivity(), new Handler(),
                fileId, fileTitle, fileType, filePath);
        presenter.prepare();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_media_info, null);
        bindTitleViews(rootView);
        backButton.setImageResource(R.drawable.navi_back_selector);
        // INVISIBLE rather than GONE, so the button still holds its place in the title bar layout.
        actionButton.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.text_edit_info);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The framework runs onCreateView before onActivityCreated, so rootView is already set
        // here.
        presenter.bindViews(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter) {
            presenter.enableActions();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != presenter) {
            presenter.disableActions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bindViews registered the presenter with VMSApp; it goes with the screen.
        VMSApp.getInstance().removeListener(presenter);
    }
    
    @Override
    public final void onBackClicked() {
        this.finishWithResult();
    }

    /**
     * Both the back button and any direct caller close the screen the same way, with result code
     * 98 for the activity that started it.
     */
    public final void finishWithResult() {
        getActivity().setResult(98);
        getActivity().finish();
    }
}
