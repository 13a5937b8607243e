/*
 * Lets the user pick network folders and add them to a media library, either the one folder
 * browsed to or a batch of names held in VMSApp. Browsing goes through browseService with
 * FolderListCallback. Adding goes through scanService with AddPathCallback or AddPathsCallback,
 * which then start a scan reported to ScanFinishCallback. The busy flag, shared with those
 * callbacks, blocks clicks while a request is pending. initServices must run before setupViews and
 * loadFolder, since it creates the adapter, services and server config they use.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jsonrpc.api.exception.RpcException;
import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.model.MediaFileInfo;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.LibraryCallback;
import renterix.me.vms.lib.remote.callback.PackageCallback;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.TitleOnlyAdapter;
import renterix.me.vms.ui.fragment.ChooseMediaSourcePathFragment;
import renterix.me.vms.ui.view.CustomToast;

public final class LibraryFolderFragment extends BaseFolderFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {

    /**
     * True when the fragment adds the VMSApp names list instead of the browsed folder; set in
     * setupViews and read by ScanFinishCallback.
     */
    boolean batchMode;
    /**
     * Folder being shown; "/" is the root, which cannot be added and gets no go-up header.
     */
    String currentPath = "/";
    TitleOnlyAdapter folderAdapter;
    ListView folderList;
    View headerView;
    private Button actionButton;
    /**
     * Number of batch add replies received so far; reset to 0 for each batch and compared with the
     * list size by AddPathsCallback.
     */
    int addedCount;
    private TextView pathText;
    /**
     * Taken from the "intent_key_from" extra; when true, the button hands the path to the media
     * source chooser instead of adding it.
     */
    private boolean openedFromIntent;
    /**
     * Library the folders are added to; -1 when the launching intent has no
     * "intent_key_library_id" extra.
     */
    int libraryId;
    /**
     * Set while a browse, add or scan request is pending; cleared by the callbacks or by onError.
     */
    boolean busy;
    /**
     * Holds the path before each step into a folder, so the header row can go back one
     * level.
     */
    private LinkedList<String> pathStack = new LinkedList<String>();
    private PackageCallback browseService;
    LibraryCallback scanService;
    private NetworkShare serverConfig;

    public LibraryFolderFragment(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        this.openedFromIntent = activity.getIntent().getBooleanExtra(
                "intent_key_from", false);
        this.libraryId = activity.getIntent().getIntExtra("intent_key_library_id", -1);
    }

    /**
     * Registers for app-wide KeyValue results, then creates both loaders with this fragment as
     * their error sink, reads the current server config and creates the empty adapter.
     */
    public final void initServices() {
        VMSApp.getInstance().addListener(this);
        this.browseService = LoaderFactory.createDirectoryLoader(activity, this);
        this.scanService = LoaderFactory.createLibraryLoader(activity, this);
        ServerManager localServerManager = ServerManager.getInstance();
        this.serverConfig = localServerManager.getServer();
        this.folderAdapter = new TitleOnlyAdapter(activity);
    }

    /**
     * Binds the list and the button. In batch mode the button is enabled at once and the path
     * label is hidden; otherwise the button state follows currentPath.
     */
    public final void setupViews(View view, boolean batchmode) {
        initViews(view);
        this.batchMode = batchmode;
        this.folderList = ((ListView) view.findViewById(R.id.content_list));
        // The header row is inflated here, but FolderListCallback adds it to the list only once a
        // sub-folder is shown.
        this.headerView = View.inflate(activity, R.layout.simple_content, null);
        ImageView headIcon = (ImageView) headerView.findViewById(R.id.header_icon);
        TextView headText = (TextView) headerView.findViewById(R.id.header_text);
        headIcon.setImageResource(R.drawable.vms_folder_normal_ic);
        headText.setText(R.string.transmit_upper_directory);
        this.folderList.setAdapter(folderAdapter);
        this.folderList.setHeaderDividersEnabled(true);
        this.folderList.setFooterDividersEnabled(false);
        this.folderList.setOnItemClickListener(this);
        TextView tipText = (TextView) view.findViewById(R.id.tip_text);
        this.pathText = (TextView) view.findViewById(R.id.path_text);
        this.actionButton = (Button) view.findViewById(R.id.bottom_switch_button);
        this.actionButton.setOnClickListener(this);
        this.actionButton.setText(openedFromIntent == false ? R.string.add_library_btn : R.string.btn_next);
        if (batchmode == true) {
            this.pathText.setVisibility(View.GONE);
            tipText.setText(R.string.select_multiple_files);
            int txtColor = activity.getResources().getColor(R.color.lib_color);
            this.actionButton.setTextColor(txtColor);
            this.actionButton.setBackgroundResource(R.drawable.btn_main_ok_selector);
            this.actionButton.setEnabled(true);
        } else {
            this.pathText.setText(this.currentPath);
            updateButtonState();
        }
    }

    /**
     * Requests the listing of currentPath with the server's user name and port; busy stays set and
     * the spinner stays shown until FolderListCallback or onError runs.
     */
    public final void loadFolder() {
        this.busy = true;
        showLoading();
        this.browseService.onFileInfo(new FolderListCallback(this),
                this.currentPath, this.serverConfig.getUsername(),
                this.serverConfig.getPort().intValue(), "", "");
    }

    /**
     * Shows the batch names as a plain list, using each name as both name and path, and removes
     * the item click listener so rows cannot be opened.
     */
    public final void showSelectedPaths() {
        hideLoading();
        List<String> localList = VMSApp.getInstance().names;
        ArrayList<MediaFileInfo> localArrayList = new ArrayList<MediaFileInfo>();
        Iterator<String> localIterator = localList.iterator();
        while (localIterator.hasNext()) {
            String str = localIterator.next();
            MediaFileInfo localMediaFileInfo = new MediaFileInfo(str, str);
            localArrayList.add(localMediaFileInfo);
        }
        this.folderAdapter.setItems(localArrayList, true);
        this.folderList.setOnItemClickListener(null);
    }

    /**
     * Finishes the activity when ScanFinishCallback announces a completed add; other keys are
     * ignored.
     */
    @Override
    public final void onResult(KeyValue keyValue) {
        String str = keyValue.getKey();
        if ("close_activity_to_main".equals(str) || "close_activity_to_media_library".equals(str)) {
            activity.finish();
            return;
        }
    }

    /**
     * Enables the button only below the root and on Wi-Fi or Ethernet; a path of "/" or "", or no
     * such network, gives the disabled color and background.
     */
    private void updateButtonState() {
        if (!"/".equals(this.currentPath) && !TextUtils.isEmpty(this.currentPath)) {
            if (NetworkUtils.isWifiOrEthernetConnected(activity)) {
                int txtColor = activity.getResources().getColor(R.color.lib_color);
                this.actionButton.setTextColor(txtColor);
                this.actionButton.setBackgroundResource(R.drawable.btn_main_ok_selector);
                this.actionButton.setEnabled(true);
                return;
            }
        }
        int txtColor = activity.getResources().getColor(R.color.lib_color_disable);
        this.actionButton.setTextColor(txtColor);
        this.actionButton.setBackgroundResource(R.drawable.btn_ok);
        this.actionButton.setEnabled(false);
    }

    /**
     * The button has three modes, checked in order: hand off to the media source chooser, add the
     * batch, or add the single browsed folder.
     */
    @Override
    public final void onClick(View view) {
        if (this.openedFromIntent) {
            VMSApp.getInstance().names.add(0, this.currentPath);// 把当前路径放到第一个
            Intent localIntent1 = new Intent(activity, FragmentManagerActivity.class);
            // 跳到【选择媒体源】页面(ChooseMediaSourcePathFragment)
            localIntent1.putExtra("fragment_name", ChooseMediaSourcePathFragment.class.getName());
            localIntent1.putExtra("repeat_choose_path", true);
            localIntent1.putExtra("intent_key_library_id", this.libraryId);
            activity.startActivity(localIntent1);
            // Finishing here takes this browser off the back stack once the path has been handed
            // over.
            activity.finish();
            return;
        }
        if (this.batchMode == true) {
            addSelectedPaths();
            return;
        }
        String str1 = Uri.parse(this.currentPath).getEncodedPath();
        if ("/".equals(this.currentPath) || TextUtils.isEmpty(str1)) {
            showToast(R.string.lib_select_tip);
            return;
        }
        // Ignored while a browse or add request is still pending.
        if (this.busy == true) {
            return;
        }
        if (NetworkUtils.isWifiOrEthernetConnected(activity)) {
            // The folder browsed to is added (no screen puts a "media_source_path" extra); busy
            // stays set until AddPathCallback or ScanFinishCallback clears it.
            String str2 = this.currentPath;
            this.busy = true;
            this.scanService.onLibraryFlagNamed(new AddPathCallback(this), this.libraryId, str2);
            return;
        }
        showToast(R.string.network_not_connected);
    }

    /**
     * Sends one add request per name in the VMSApp list, all in flight at once; each reply goes to
     * its own AddPathsCallback, and the last one clears busy and starts the scan.
     */
    private void addSelectedPaths() {
        if (this.busy == true) {
            return;
        }
        if (!NetworkUtils.isWifiOrEthernetConnected(activity)) {
            showToast(R.string.network_not_connected);
            return;
        }
        // This same list object is shared with every callback, and its size sets how many replies
        // to wait for, so it must not change until the batch ends.
        List<String> paths = VMSApp.getInstance().names;
        this.busy = true;
        this.addedCount = 0;
        String str = null;
        for (String s : paths) {
            str = s;
            this.scanService.onLibraryFlagNamed(new AddPathsCallback(this, paths), this.libraryId, str);
        }
    }

    /**
     * A row click descends into that folder and a header click goes back one level; both reload
     * the list and then refresh the button state.
     */
    @Override
    public final void onItemClick(AdapterView<?> view, View view2, int postion, long id) {
        if (this.busy == true) {
            return;
        }
        if (NetworkUtils.isWifiOrEthernetConnected(activity)) {
            // 点击的是文件列表项
            if (view2.getId() == R.id.content_item) {
                List<MediaFileInfo> path = this.folderAdapter.getPath();
                int actualPos;
                // With the header present, position 0 is the header, so list position 3 maps to
                // adapter item 2.
                if (this.folderList.getHeaderViewsCount() != 0)
                    actualPos = postion - 1;
                else
                    actualPos = postion;
                String str2 = this.currentPath;
                // 获取点击的item的路径
                this.currentPath = path.get(actualPos).getName();
                // 压栈
                this.pathStack.push(str2);
                // 更新顶部依靠路径
                showPath(this.currentPath);
                // loadFolder sets busy, so further clicks are ignored until the listing arrives.
                loadFolder();
            } else {
                // When the stack holds one entry, the pop returns to the starting folder, so the
                // header is removed; the adapter is detached and set again around the removal.
                int fileSize = this.pathStack.size();
                if (fileSize == 1) { // 点击的是headerview，栈中元素唯余一个"/"的时候，恢复成folderAdapter
                    this.folderList.removeHeaderView(this.headerView);
                    this.folderList.setAdapter(null);
                    this.folderList.setAdapter(this.folderAdapter);
                }
                this.currentPath = (this.pathStack.pop());
                showPath(this.currentPath);
                loadFolder();
            }
        } else {
            showToast(R.string.network_not_connected);
            return;
        }
        // Reached only after a folder change, because the no-network branch returns first.
        updateButtonState();
    }

    private void showPath(String srcPath) {
        String path = srcPath;
        if (srcPath != null
                && srcPath.startsWith("smb://")
                && srcPath.contains("@")) {
            path = srcPath.substring("smb://".length(),
                    srcPath.indexOf("@") + 1);
            // 路径中存在"@"符号时，截取含"@"的字符串以方便替换
            path = srcPath.replace(path, "");
        }
        this.pathText.setText(path);
    }

    @Override
    public final void onResume() {
        super.onResume();
        enableActions();
    }

    @Override
    public final void onPause() {
        super.onPause();
        disableActions();
    }

    public static void onStopped() {
    }

    public static void onDestroyed() {
    }

    /**
     * Handles failures of the browse, add and scan calls only. It hides the spinner, clears busy
     * so the user can retry, and shows a toast chosen by exception type; other exception types get
     * no toast.
     */
    @Override
    public final void onError(Exception error, String method) {
        if ("getVmsDirectroy".equals(method) || "addVmsPathToLibrary".equals(method)
                || "startVmsScan".equals(method)) {
            hideLoading();
            this.busy = false;
            CustomToast customToast = new CustomToast(activity);
            if ((error instanceof NetworkException)) {
                customToast.showMessageRes(R.string.network_not_connected);
                return;
            } else if ((error instanceof RpcException)) {
                customToast.showMessageRes(R.string.network_error_server_internal_error);
                return;
            } else {
                if ((error instanceof IOException))
                    customToast.showMessageRes(R.string.network_error_parse_error);
            }
        }
    }
}
