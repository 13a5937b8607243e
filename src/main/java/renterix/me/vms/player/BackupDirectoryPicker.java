/*
 * Lets the user choose a folder on a remote server as the target for picture backups, then hands
 * that folder to the picture-selection screen. The helper callback classes write results straight
 * into its package-private fields, such as pathText, rootPath, folderName, headerView, saving and
 * progressDialog. Call setServerInfo and initAdapters before bindViews, because bindViews uses the
 * inflater and the server address. bindViews then asks for a root listing and for the backup disk.
 * pathText holds the chosen path and decides whether the confirm button is enabled, and pathStack
 * records where the "return to parent" header row leads back to.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

import jsonrpc.api.call.model.SourceModel;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.dialog.BackPressDialog;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.model.MediaFileInfo;
import renterix.me.vms.lib.remote.callback.BackupCallback;
import renterix.me.vms.lib.remote.callback.PackageCallback;
import renterix.me.vms.lib.remote.callback.PersonCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.FileBrowserAdapter;
import renterix.me.vms.ui.adapter.PathAdapter;
import renterix.me.vms.ui.fragment.SelectBackupPictureFragment;
import renterix.me.vms.ui.view.SwitchButton;

public final class BackupDirectoryPicker extends ActionBarController implements View.OnClickListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * When checked, rows of the folder list become selectable, so tapping one opens that folder
     * instead of only choosing it.
     */
    private SwitchButton advancedSwitch;
    LinearLayout contentLayout;
    ListView dirList;
    TextView pathText;
    PathAdapter serverAdapter;
    FileBrowserAdapter folderAdapter;
    private LayoutInflater inflater;
    /**
     * The "return to parent" row. ServerListCallback adds it to dirList, and it is removed on
     * returning to the top level, so a header count above zero means a subfolder listing is
     * showing.
     */
    View headerView = null;
    /**
     * Paths to restore from the header row. Folder rows push the path shown before the tap, and
     * server rows push the tapped path itself.
     */
    private LinkedList<String> pathStack = new LinkedList<String>();
    /**
     * The service callbacks are owned by this controller, and enableActions binds them to it
     * again.
     */
    private PackageCallback fileService = LoaderFactory.getFileService(activity, this);

    /**
     * Appended to every path that showPath displays. initAdapters starts it as the device model,
     * and the disk callbacks overwrite it with a name taken from the server path.
     */
    String folderName;
    BackupCallback pictureService = LoaderFactory.getPictureService(activity, this);
    /**
     * The root reported by the server, shown again when the advanced switch is turned off.
     */
    String rootPath;
    private Button confirmButton;
    String serverIp;
    int serverPort;
    BackPressDialog progressDialog;
    /**
     * True from the moment confirm starts a check until SaveDirCallback or a back press ends it.
     * ConfirmCallback acts only while it is true.
     */
    boolean saving;
    PersonCallback serverService = LoaderFactory.getServerService(activity, this);
    NetworkShare server;
    int mediaType;
    int serverId;

    public BackupDirectoryPicker(FragmentActivity context, Handler handler) {
        super(context, handler);
    }

    /**
     * Must run before bindViews, since every request sends serverIp and serverPort. server and
     * serverId are used again when the chosen path is confirmed.
     */
    public final void setServerInfo(String ip, int id, int type, int port,
                                    NetworkShare server) {
        serverIp = ip;
        serverId = id;
        mediaType = type;
        serverPort = port;
        this.server = server;
    }

    /**
     * Needs initAdapters first, because the inflater is used for the header row. The last two
     * calls start the root listing and the backup-disk request, and their callbacks fill in the
     * path and list.
     */
    public final void bindViews(View view) {
        bindBaseViews(view);
        contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        advancedSwitch = (SwitchButton) view.findViewById(R.id.advanced_switch);
        // Cleared before the listener is attached at the next step, so this reset does not log the
        // analytics event or reset the list.
        advancedSwitch.setChecked(false);
        dirList = (ListView) view.findViewById(R.id.dir_list);

        dirList.setHeaderDividersEnabled(true);
        dirList.setFooterDividersEnabled(false);
        pathText = (TextView) view.findViewById(R.id.path_text);
        confirmButton = (Button) view.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);

        advancedSwitch.setOnCheckedChangeListener(this);
        // Inflated with no parent and not added yet. ServerListCallback attaches it the first time
        // a subfolder listing arrives.
        headerView = inflater.inflate(R.layout.folder_list_item, null);
        ImageView headerIcon = (ImageView) headerView.findViewById(R.id.file_icon);
        TextView headerTitle = (TextView) headerView.findViewById(R.id.file_title);
        headerIcon.setImageResource(R.drawable.ic_folder_back);
        headerTitle.setText(R.string.return_to_parent_directory);
        ((TextView) view.findViewById(R.id.dir_path)).setText(activity.getResources().getString(
                R.string.backup_directory));
        dirList.setOnItemClickListener(this);
        contentLayout.setVisibility(View.VISIBLE);
        // Hides the retry area so the content shows while the first requests are pending.
        actionLayout.setVisibility(View.GONE);
        // Sets the button from whatever pathText holds before any result has arrived.
        updateConfirmButton();
        loadRootFolder();
        pictureService.onBackupFileList(new VmsDiskCallback(this), serverIp, serverPort);
    }

    /**
     * Must run before bindViews. Using the device model as the default folderName means showPath
     * appends it until a disk callback replaces it.
     */
    public final void initAdapters() {
        inflater = LayoutInflater.from(activity);
        serverAdapter = new PathAdapter(activity);
        folderAdapter = new FileBrowserAdapter(activity);
        folderName = Build.MODEL;
    }

    public static void resetState() {

    }

    public static void resetCache() {

    }

    /**
     * Lists the server root "\\", and the result goes to BackupRootFolderCallback.
     */
    private void loadRootFolder() {
        BackupRootFolderCallback task = new BackupRootFolderCallback(this);
        fileService.onFileList(task, "", "\\", serverIp, serverPort);
    }

    /**
     * The button is enabled only when the path text is non-empty, differs from the "no result"
     * string, and Wi-Fi or Ethernet is connected. For example, text equal to the no_result string
     * turns it gray and disabled.
     */
    final void updateConfirmButton() {
        String defaultPath = activity.getResources().getString(R.string.no_result);
        String path = pathText.getText().toString();
        boolean usable = !TextUtils.isEmpty(path) && !defaultPath.equals(path);
        if (usable && NetworkUtils.isWifiOrEthernetConnected(activity)) {
            if (confirmButton != null) {
                int color = activity.getResources().getColor(R.color.advanced_color_blue);
                confirmButton.setTextColor(color);
                confirmButton.setEnabled(true);
            }
        } else if (confirmButton != null) {
            int color = activity.getResources().getColor(R.color.card_color_gray);
            confirmButton.setTextColor(color);
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Shows the path followed by folderName, adding "/" unless the path already ends with one.
     * With path "/mnt/disk" and folderName "Pixel" the result is "/mnt/disk/Pixel".
     */
    private void showPath(String path) {
        if (!(TextUtils.isEmpty(folderName))) {
            if (!path.endsWith("/")) {
                if (path != null && path.startsWith("smb://")) {
                    Uri smbFile = Uri.parse(path);
                    String host = smbFile.getHost();
                    String encodePath = smbFile.getEncodedPath();
                    path = "smb://" + host + encodePath;
                    pathText.setText(path + "/" + folderName);
                } else {
                    pathText.setText(path + "/" + folderName);
                }
            } else if (path != null && path.startsWith("smb://")) {
                Uri smbFile = Uri.parse(path);
                String host = smbFile.getHost();
                String encodePath = smbFile.getEncodedPath();
                path = "smb://" + host + encodePath;
                pathText.setText(path + folderName);
            } else {
                pathText.setText(path + folderName);
            }
        } else {
            // With no folderName the path is shown as is, apart from the same smb rebuilding.
            if (path != null && path.startsWith("smb://")) {
                final Uri smbFile = Uri.parse(path);
                final String host = smbFile.getHost();
                final String encodePath = smbFile.getEncodedPath();
                path = "smb://" + host + encodePath;
            }
            pathText.setText(path);
        }
        // Runs after every text change so the button always matches the new path.
        updateConfirmButton();
    }

    @Override
    public final void enableActions() {
        // Each non-null service is bound to this controller again, so its results come back here.
        super.enableActions();
        if (fileService != null) {
            fileService.bind(this);
        }
        if (pictureService != null) {
            pictureService.bind(this);
        }
        if (serverService != null) {
            serverService.bind(this);
        }
    }

    @Override
    public final void disableActions() {
        super.disableActions();
    }

    /**
     * The failing method's name decides the reaction. A root-folder failure shows the no-result
     * text, a disk failure swaps the content for the retry area, and any other name is ignored.
     */
    @Override
    public final void onError(Exception error, String methodName) {
        if ("getPictureRootFolder".equals(methodName)) {
            pathText.setText(R.string.no_result);
        } else if ("getVmsDisk".equals(methodName)) {
            contentLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            showRetry();
        }
    }

    /**
     * Shows the content again and asks for the root listing once more. The backup-file request is
     * sent only while folderName is empty.
     */
    protected final void showLoading() {
        contentLayout.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(folderName)) {
            pictureService.onBackupFile(new PictureRootFolderCallback(this), serverIp, serverPort);
        }
        loadRootFolder();
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Logged on every toggle, in either direction.
        MobclickAgent.onEvent(activity, "photo_backup", "setting_advanced_directory");
        if (isChecked) {
            if (folderAdapter != null) {
                folderAdapter.setSelectable(true);
                folderAdapter.notifyDataSetChanged();
            }
        } else {
            // Turning the switch off returns to plain selection. If a subfolder listing is
            // showing, it goes back to the root folder list; otherwise it only marks the current
            // path in the adapter.
            folderAdapter.setSelectable(false);
            if (dirList != null) {
                if (dirList.getHeaderViewsCount() > 0) {
                    if (pathStack.size() != 0) {
                        pathStack.clear();
                    }
                    // The path history is cleared, so the header row cannot lead back into a
                    // folder that was left this way.
                    pathText.setText(rootPath);
                    dirList.removeHeaderView(headerView);
                    // The adapter is detached and attached again so the list is rebuilt without
                    // the header and with the folder rows instead of the server listing.
                    dirList.setAdapter(null);
                    folderAdapter.setCurrentPath(rootPath);
                    dirList.setAdapter(folderAdapter);
                    folderAdapter.notifyDataSetChanged();
                } else if (folderAdapter != null) {
                    String currentPath = pathText.getText().toString();
                    folderAdapter.setCurrentPath(currentPath);
                    folderAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn: {
                String defaultPath = activity.getResources().getString(R.string.no_result);
                String currentDir = pathText.getText().toString();
                // Three cases follow: the "no result" text only shows a message, a non-empty path
                // starts a server check, and an empty path opens the selection screen directly.
                if (defaultPath.equals(currentDir)) {
                    showMessageId(R.string.no_result);
                } else if (!TextUtils.isEmpty(currentDir)) {
                    String toastTxt = activity.getString(R.string.wifi_backup_connect);
                    progressDialog = new BackPressDialog(activity, toastTxt);
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    // A back press while the dialog is up cancels the pending check through
                    // ConfirmCallback.
                    progressDialog.setBackListener(new ConfirmCallback(this));
                    progressDialog.show();
                    saving = true;
                    // the shown path ends with the device folder; the server gets its parent
                    String path = TextUtils.isEmpty(folderName) ? currentDir : currentDir
                            .substring(0, currentDir.lastIndexOf(folderName));
                    // For currentDir "/mnt/disk/Pixel" with folderName "Pixel", the check gets
                    // "/mnt/disk/" plus the device model. SaveDirCallback keeps the full
                    // currentDir for the next screen.
                    String deviceName = Build.MODEL;
                    pictureService.onBackupCheck(new SaveDirCallback(this, currentDir), path,
                            deviceName, serverIp, serverPort);
                } else {
                    // The chosen path is stored as the server's domain before the server object is
                    // passed on. The result of that call goes to a plain ResultHolder, and nothing
                    // reads it here.
                    if (serverId > 0) {
                        server.setDomain(currentDir);
                        serverService.onPersonRemoved(new ResultHolder<Boolean>(), server);
                    }
                    // These extras match the ones SaveDirCallback sends after a successful check.
                    Intent intent = new Intent(activity, FragmentManagerActivity.class);
                    intent.putExtra("ext_data_idServer", serverId);
                    intent.putExtra("ext_data_ip", serverIp);
                    intent.putExtra("ext_data_port", serverPort);
                    intent.putExtra("ext_data_path", currentDir);
                    intent.putExtra("ext_data_type", mediaType);
                    intent.putExtra("fragment_name",
                            SelectBackupPictureFragment.class.getName());
                    intent.putExtra("ext_server_type", server);
                    activity.startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The listing goes to ServerListCallback, which replaces the list with server rows under the
     * header.
     */
    private void loadSubfolders(String domain) {
        ServerListCallback task = new ServerListCallback(this);
        fileService.onFileInfo(task, domain, serverIp, serverPort, null, null);
    }

    @Override
    public final void onItemClick(AdapterView<?> listView, View itemView, int position, long id) {
        // The row's view id tells folder-adapter rows apart from the server listing and its
        // header.
        int viewId = itemView.getId();
        if (viewId == R.id.folder_list_entry) {
            if (folderAdapter != null) {
                if (folderAdapter.isSelectable()) {
                    MobclickAgent.onEvent(activity, "photo_backup",
                            "setting_advanced_directory_dir");
                    // The shown path is pushed before it changes, so the header can restore it
                    // later.
                    String dirPath = folderAdapter.getPath().get(position).path;
                    String curPath = pathText.getText().toString();
                    pathStack.push(curPath);
                    loadSubfolders(dirPath);
                    showPath(dirPath);
                    folderAdapter.setCurrentPath(dirPath);
                    folderAdapter.notifyDataSetChanged();
                } else {
                    // Not selectable: the tapped folder only becomes the chosen target, and no
                    // listing is loaded.
                    String dirPath = folderAdapter.getPath().get(position).path;
                    showPath(dirPath);
                    folderAdapter.setCurrentPath(dirPath);
                    folderAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // position 0 is the "back to parent" header
            if (position == 0) {
                // One entry left means the next step is the top level. The folder list comes back,
                // and the popped text is shown directly without going through showPath, so
                // folderName is not appended a second time.
                if (pathStack.size() == 1) {
                    if (pathStack.size() != 0) {
                        String dirPath = pathStack.pop();
                        dirList.removeHeaderView(headerView);
                        dirList.setAdapter(null);
                        dirList.setAdapter(folderAdapter);
                        pathText.setText(dirPath);
                        folderAdapter.setCurrentPath(dirPath);
                        folderAdapter.notifyDataSetChanged();
                        updateConfirmButton();
                    }
                } else {
                    if (pathStack.size() != 0) {
                        String dirPath = pathStack.pop();
                        // The popped entry is the folder that was opened, and dropping its last
                        // segment gives the parent. For example, "/mnt/disk/a/b" becomes
                        // "/mnt/disk/a", while "/x" has its slash at index 0 and stays as it is.
                        int lastIndex = dirPath.lastIndexOf("/");
                        if (lastIndex > 0) {
                            dirPath = dirPath.substring(0, lastIndex);
                        }
                        loadSubfolders(dirPath);
                        showPath(dirPath);
                    }
                }
            } else {
                // The header takes ListView position 0, so adapter items are offset by one.
                String dirPath = serverAdapter.getPath().get(position - 1).getName();
                pathStack.push(dirPath);
                loadSubfolders(dirPath);
                showPath(dirPath);
            }

        }
    }

}
