/*
 * Lets the user correct a media item's title and type, shows where its file lives, and then sends
 * the edit to the scraper. bindViews fills the form and must run before any click. A save click
 * validates the form, checks the network, shows a cancellable progress dialog and calls
 * onScraperDetail with ScraperDetailCallback, which dismisses the dialog and either finishes or
 * opens the next screen. ScrapeDialogListener handles Back on that dialog, and onResult closes the
 * activity when the "modify_success_refresh_data" key arrives.
 */
package renterix.me.vms.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.IOException;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.BackPressDialog;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ScrapeCallback;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;

/**
 * 编辑媒体文件信息
 */
public final class MediaInfoEditPresenter extends ActionBarController implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, ResultCallback {
    /**
     * Read and cleared by ScrapeDialogListener; when it is true, Back rebuilds the scraper client.
     */
    boolean saving = false;
    public RadioButton videoTypeRadio;
    public RadioButton movieTypeRadio;
    public RadioButton tvTypeRadio;
    /**
     * The type the item had when the screen opened; it is sent unchanged beside mediaType, so the
     * scraper and the next screen see both the old and the new type.
     */
    String type;
    /**
     * The currently selected type, one of "video", "movie" or "tvshow"; it stays null when the
     * opening type matches none of them, and saving is refused until a radio button is picked.
     */
    String mediaType;
    BackPressDialog progressDialog;
    /**
     * Sent to the scraper and passed on as "idFile".
     */
    int id;
    private EditText titleEdit;
    private RadioGroup typeGroup;
    private Drawable checkedIcon;
    private String originalName;
    private Button saveButton;
    private TextView smbPathText;
    private LinearLayout pathContainer;
    private String path;
    /**
     * May be replaced by ScrapeDialogListener after LoaderFactory.reset, so callers read it
     * through this field.
     */
    ScrapeCallback scraperClient;

    public MediaInfoEditPresenter(FragmentActivity activity, Handler handler,
            int id, String name, String type, String path) {
        super(activity, handler);
        this.id = id;
        originalName = name;
        this.type = type;
        this.path = path;
        // The client is built with this presenter as its callback target; enableActions rebinds
        // it.
        scraperClient = LoaderFactory.createScraperClient(activity, this);
    }

    public void bindViews(View view) {
        titleEdit = (EditText) view.findViewById(R.id.mediainfo_edit_title);
        titleEdit.setText(originalName);
        typeGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        videoTypeRadio = (RadioButton) view
                .findViewById(R.id.mediainfo_edit_radio_video);
        movieTypeRadio = (RadioButton) view
                .findViewById(R.id.mediainfo_edit_radio_movie);
        tvTypeRadio = (RadioButton) view
                .findViewById(R.id.mediainfo_edit_radio_tv);
        checkedIcon = view.getResources().getDrawable(R.drawable.type_checked);
        // setCompoundDrawables draws only within a drawable's bounds, so the bounds are set once
        // here from the drawable's minimum size.
        checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(),
                checkedIcon.getMinimumHeight());
        videoTypeRadio.setOnClickListener(this);
        movieTypeRadio.setOnClickListener(this);
        tvTypeRadio.setOnClickListener(this);
        typeGroup.setOnCheckedChangeListener(this);
        saveButton = (Button) view.findViewById(R.id.mediainfo_edit_save_btn);
        saveButton.setOnClickListener(this);
        // Preselects the opening type with the same styling onCheckedChanged uses: the chosen
        // button gets the highlight colour and the check icon, and the other two get grey text and
        // no icon.
        if ("video".equals(type)) {
            mediaType = "video";
            videoTypeRadio.setTextColor(Color.parseColor("#fa7a00"));
            movieTypeRadio.setTextColor(Color.parseColor("#979797"));
            tvTypeRadio.setTextColor(Color.parseColor("#979797"));
            videoTypeRadio.setCompoundDrawables(null, null, checkedIcon, null);
            movieTypeRadio.setCompoundDrawables(null, null, null, null);
            tvTypeRadio.setCompoundDrawables(null, null, null, null);
        } else if ("movie".equals(type)) {
            mediaType = "movie";
            videoTypeRadio.setTextColor(Color.parseColor("#979797"));
            movieTypeRadio.setTextColor(Color.parseColor("#fa7a00"));
            tvTypeRadio.setTextColor(Color.parseColor("#979797"));
            videoTypeRadio.setCompoundDrawables(null, null, null, null);
            movieTypeRadio.setCompoundDrawables(null, null, checkedIcon, null);
            tvTypeRadio.setCompoundDrawables(null, null, null, null);
        } else if ("tvshow".equals(type)) {
            mediaType = "tvshow";
            videoTypeRadio.setTextColor(Color.parseColor("#979797"));
            movieTypeRadio.setTextColor(Color.parseColor("#979797"));
            tvTypeRadio.setTextColor(Color.parseColor("#fa7a00"));
            videoTypeRadio.setCompoundDrawables(null, null, null, null);
            movieTypeRadio.setCompoundDrawables(null, null, null, null);
            tvTypeRadio.setCompoundDrawables(null, null, checkedIcon, null);
        }

        pathContainer = (LinearLayout) view
                .findViewById(R.id.mediainfo_edit_path_container);
        if (path != null) {
            pathContainer.setVisibility(View.VISIBLE);
            smbPathText = (TextView) view
                    .findViewById(R.id.mediainfo_edit_file_path);
            if (path.startsWith("smb://")) {
                Uri uri = Uri.parse(path);
                String encode = uri.getEncodedPath();
                String host = uri.getHost();
                smbPathText.setText("smb://" + host + encode);
            } else {
                smbPathText.setText(path);
            }

        } else {
            pathContainer.setVisibility(View.GONE);
        }
        VMSApp.getInstance().addListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the save button acts here; radio clicks fall through, since selection is handled in
        // onCheckedChanged.
        switch (view.getId()) {
        case R.id.mediainfo_edit_save_btn:
            String title = titleEdit.getText().toString();
            // The checks run in order, first an empty title and then a missing type, each giving
            // its own toast and sending no request.
            if (TextUtils.isEmpty(title)) {
                showToast(R.string.edit_title_empty);
                return;
            }
            if (mediaType == null || mediaType.isEmpty()) {
                showToast(R.string.edit_type_empty);
                return;
            }
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard before the dialog opens.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            try {
                // requireNetwork throws before the dialog is built, so without a network only the
                // toast appears.
                NetworkUtils.requireNetwork(activity);
                String message = activity.getResources().getString(
                        R.string.scrape_detail_loading);
                progressDialog = new BackPressDialog(activity,message);
                progressDialog.setCanceledOnTouchOutside(false);
                // Back can cancel the dialog, but touches outside it cannot.
                progressDialog.setCancelable(true);
                progressDialog.setBackListener(new ScrapeDialogListener(this));
                progressDialog.show();
                // The request carries the original type and the newly chosen mediaType; the result
                // arrives in ScraperDetailCallback.
                scraperClient.onScraperDetail(new ScraperDetailCallback(this),
                        id, type, title, mediaType);
            } catch (NetworkException e) {
                showToast(R.string.error_local_network);
                e.printStackTrace();
            }
            break;
        }
    }

    public static void prepare() {

    }

    @Override
    public void disableActions() {
        super.disableActions();
    }

    @Override
    public void enableActions() {
        super.enableActions();
        // Rebinds the current client to this presenter each time actions are enabled.
        if (scraperClient != null) {
            scraperClient.bind(this);
        }
    }

    @Override
    public void onError(Exception e, String type) {
        // Only errors from the "getVmsScraperDetails" request are handled. NetworkException is
        // tested first and only shows a toast, leaving the progress dialog open, while any other
        // IOException dismisses the dialog first.
        if ("getVmsScraperDetails".equals(type)) {
            if (e instanceof NetworkException) {
                showToast(R.string.error_local_network);
            } else if (e instanceof IOException) {
                dismissProgress();
                showToast(R.string.error_no_network);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each choice sets mediaType and restyles the three buttons, so only the chosen one is
        // highlighted and carries the check icon.
        switch (checkedId) {
        case R.id.mediainfo_edit_radio_video:
            mediaType = "video";
            videoTypeRadio.setTextColor(Color.parseColor("#fa7a00"));
            movieTypeRadio.setTextColor(Color.parseColor("#979797"));
            tvTypeRadio.setTextColor(Color.parseColor("#979797"));
            videoTypeRadio.setCompoundDrawables(null, null, checkedIcon, null);
            movieTypeRadio.setCompoundDrawables(null, null, null, null);
            tvTypeRadio.setCompoundDrawables(null, null, null, null);
            break;
        case R.id.mediainfo_edit_radio_movie:
            mediaType = "movie";
            videoTypeRadio.setTextColor(Color.parseColor("#979797"));
            movieTypeRadio.setTextColor(Color.parseColor("#fa7a00"));
            tvTypeRadio.setTextColor(Color.parseColor("#979797"));
            videoTypeRadio.setCompoundDrawables(null, null, null, null);
            movieTypeRadio.setCompoundDrawables(null, null, checkedIcon, null);
            tvTypeRadio.setCompoundDrawables(null, null, null, null);
            break;
        case R.id.mediainfo_edit_radio_tv:
            mediaType = "tvshow";
            videoTypeRadio.setTextColor(Color.parseColor("#979797"));
            movieTypeRadio.setTextColor(Color.parseColor("#979797"));
            tvTypeRadio.setTextColor(Color.parseColor("#fa7a00"));
            videoTypeRadio.setCompoundDrawables(null, null, null, null);
            movieTypeRadio.setCompoundDrawables(null, null, null, null);
            tvTypeRadio.setCompoundDrawables(null, null, checkedIcon, null);
            break;
        }
    }

    protected void dismissProgress() {
        // Skips the dismiss when the activity is null or finishing, so a late result does not
        // touch a closing window.
        if (progressDialog != null && activity != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResult(KeyValue kv) {
        String key = kv.getKey();
        // This is the key that ScraperDetailCallback passes to applyFilter after a video edit.
        if ("modify_success_refresh_data".equals(key)) {
            activity.finish();
        }
    }

}
