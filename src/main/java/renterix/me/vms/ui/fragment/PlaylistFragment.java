/*
 * Lists the items of one playlist and plays the chosen item either on this device or on a remote
 * player. The title, thumbnail and meta JSON come from the launching intent in onCreate. The items
 * are taken once from VMSApp's shared playlists field when the adapter is set up. Taps and play
 * requests check the PlayerClient singleton's state: while a remote is playing the item goes to
 * playOnRemote, otherwise playLocally starts VideoPlayActivity. playTo lets the user pick a device
 * and hands the choice to PlaylistSelectionCallback, which calls back into playLocally,
 * playOnRemote, openNowPlaying and stopRemotePlayback.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;

import org.json.JSONException;
import org.json.JSONObject;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.PlaytoDialog;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.prefs.FileNames;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.ItemActionListener;
import renterix.me.vms.ui.adapter.PlaylistListAdapter;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

public class PlaylistFragment extends AbstractGridFragment implements AdapterView.OnItemClickListener, ItemActionListener {
    public String title;
    public String thumbnailUrl;
    public String metaInfo;
    private PlaylistListAdapter adapter;
    /**
     * Created together with the fragment and used to delay the player teardown in
     * stopRemotePlayback.
     */
    private Handler handler = new Handler();

    /**
     * Opens FragmentManagerActivity hosting NowPlayingFragment for the given host, port, play
     * mode, server name and file, and passes along the title, poster and parsed resolution. The
     * result comes back to the activity with request code 0.
     */
    public final void openNowPlaying(String str, int i, int i2, String str2, String str3) {
        Intent intent = new Intent(getActivity(), FragmentManagerActivity.class);
        intent.putExtra("fragment_name", NowPlayingFragment.class.getName());
        intent.putExtra("poster_url_key", this.thumbnailUrl);
        intent.putExtra("title_key", this.title);
        intent.putExtra("serverName", str2);
        intent.putExtra("file_key", str3);
        intent.putExtra("resolution_key", parseResolution(this.metaInfo));
        intent.putExtra("host_key", str);
        intent.putExtra("port_key", i);
        intent.putExtra("playmode", i2);
        getActivity().startActivityForResult(intent, 0);
    }

    public static boolean isRemotePlaying() {
        int state = PlayerClient.getInstance().getState();
        VmsLogger.d("state" + state);
        // Any state other than -1, 3 and 4 counts as remote playback, and stopRemotePlayback uses
        // the same test.
        return state != -1 && state != 3 && state != 4;
    }

    /**
     * Reads VideoResolution from the meta JSON. An empty or null string, bad JSON or a missing key
     * all give null, because getString throws JSONException when the key is absent.
     */
    private static String parseResolution(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return new JSONObject(str).getString("VideoResolution");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final void play(int i) {
        if (isRemotePlaying()) {
            playOnRemote(i);
        } else {
            playLocally(i);
        }
    }

    public final void stopRemotePlayback() {
        PlayerControl instance = PlayerClient.getInstance();
        int state = instance.getState();
        VmsLogger.d("state" + state);
        // Only a player in a playing state is torn down. The status request goes out first, and
        // the teardown follows 500 ms later on the handler.
        if (state != -1 && state != 3 && state != 4) {
            instance.requestStatus();
            this.handler.postDelayed(new PlaybackStatusCheck(this, instance), 500L);
        }
    }

    final void playLocally(int i) {
        // The position indexes the adapter's list, so it must be within bounds or get throws.
        SelveVelMode.Playlist playlist = this.adapter.getPath().get(i);
        // The display name joins the fragment title and the file name without its extension, with
        // one space between them.
        String name = this.title + " " + FileNames.stripExtension(playlist.file);
        String str = playlist.file;
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("video.selvevel.play.file", str);
        bundle.putString("video.play.name", name.toString());
        // Disc files get play type 5 and all other files get 2.
        bundle.putInt("video.play.type", MediaFileUtils.isDiscFile(str) ? 5 : 2);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.title = getActivity().getIntent().getStringExtra("ext.title");
        this.thumbnailUrl = getActivity().getIntent().getStringExtra("ext.thumnbnail");
        this.metaInfo = getActivity().getIntent().getStringExtra("ext.meta");
    }

    final void playOnRemote(int i) {
        SelveVelMode.Playlist playlist = this.adapter.getPath().get(i);
        PlayerControl instance = PlayerClient.getInstance();
        String file = instance.getFile();
        // If the remote is already on this file, the now-playing screen opens with the player's
        // own connection details and playback is not restarted.
        if (playlist.file.equals(file)) {
            openNowPlaying(instance.getServerIp(), instance.getServerPort(), instance.getPlayMode(), instance.getDeviceName(), file);
        } else {
            NetworkShare server = ServerManager.getInstance().getServer();
            String username = server.getUsername();
            int intValue = server.getPort();
            String name = server.getName();
            String password = server.getPassword();
            String model = Build.MODEL;
            String brand = Build.BRAND;
            // The brand is appended only when the model neither equals nor contains it. Model K7
            // with brand zed gives K7-zed, while model zed-9 with brand zed stays zed-9.
            String deviceModel = !model.equals(brand) && !model.contains(brand) ? model + "-" + brand : model;
            // State 6 is set before the start call, so isRemotePlaying already reports true from
            // this point on.
            instance.setState(6);
            String resolution = parseResolution(this.metaInfo);
            // The credentials and port come from the current ServerManager server.
            instance.startPlayDefaultMode(playlist.file, this.title, name, password, username, intValue, resolution, -1, -1, -1, deviceModel, this.thumbnailUrl, instance.getDeviceName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (isRemotePlaying()) {
            playOnRemote(i);
        } else {
            playLocally(i);
        }
    }

    @Override
    protected final void setupAdapter() {
        this.gridView.setVerticalSpacing(1);
        this.adapter = new PlaylistListAdapter(getActivity());
        List<SelveVelMode.Playlist> arrayList = new ArrayList<>();
        // The shared list is copied and then set to null, so the first adapter setup consumes it
        // and a later setup shows an empty list.
        if (VMSApp.getInstance().playlists != null) {
            arrayList.addAll(VMSApp.getInstance().playlists);
            VMSApp.getInstance().playlists = null;
        }
        this.adapter.setItems(arrayList, false);
        this.adapter.setListener(this);
        this.gridView.setColumnWidth((int) getActivity().getResources().getDimension(R.dimen.media_grid_card_size));
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(this);
    }

    @Override
    protected final void setupHeader() {
        this.titleText.setText(R.string.lable_play_list);
    }

    /** Shows the controller row of the given item and hides the one that was shown before. */
    @Override
    public final void more(int i) {
        List playlists = this.adapter.getPath();
        int i2 = -1;
        for (int index = 0; index < playlists.size(); index++) {
            // Controller rows are found by the tag file plus "controller", and only the first
            // visible row is recorded.
            LinearLayout linearLayout = (LinearLayout) this.gridView.findViewWithTag(((SelveVelMode.Playlist) playlists.get(index)).file + "controller");
            if (linearLayout != null && linearLayout.isShown()) {
                i2 = index;
                break;
            }
        }
        // Example: if item 2's row is shown, more(2) hides it, and more(4) hides row 2 and shows
        // row 4. With no row shown, more(4) just shows row 4.
        if (i2 == i) {
            ((LinearLayout) this.gridView.findViewWithTag(this.adapter.getPath().get(i).file + "controller")).setVisibility(View.INVISIBLE);
        } else {
            if (i2 != -1) {
                ((LinearLayout) this.gridView.findViewWithTag(this.adapter.getPath().get(i2).file + "controller")).setVisibility(View.INVISIBLE);
            }
            ((LinearLayout) this.gridView.findViewWithTag(this.adapter.getPath().get(i).file + "controller")).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void playTo(int i) {
        SelveVelMode.Playlist playlist = this.adapter.getPath().get(i);
        PlaytoDialog playtoDialog = new PlaytoDialog(getActivity());
        // The callback keeps both the playlist item and its position, so the chosen device is
        // applied to the same item.
        playtoDialog.setSelectListener(new PlaylistSelectionCallback(this, playlist, i));
        playtoDialog.showDevices(PlayerClient.getInstance().getServerIp());
    }
}
