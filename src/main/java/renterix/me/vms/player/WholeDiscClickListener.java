/*
 * Handles a tap on the movie detail's toggle row by writing shared state back into the owning
 * MovieDetailFragment. It marks the row selected, shows the arrow, stores the first playlist
 * entry's file as playingPath, posts a play_iso_specified_video event carrying that file, and
 * clears the playlist adapter's part selection. Only when the host activity is in play mode does
 * it also start playback through the PlayerClient, using the current server's details and a device
 * name built from the build model and brand.
 */
package renterix.me.vms.player;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.prefs.KeyValue;

/**
 * Tapping the toggle row selects the whole disc (the first playlist entry). It does nothing if the
 * row is already selected or no playlist has loaded.
 */
final class WholeDiscClickListener implements View.OnClickListener {
    final MovieDetailFragment owner;

    WholeDiscClickListener(MovieDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (owner.firstItem != null)
        {
            if (!owner.toggleLayout.isSelected()){
            	// Tells openPlayerWithServer to send the movie path and not a single part.
            	owner.playRequested = true;
            	owner.toggleLayout.setSelected(true);
            	owner.arrowIcon.setVisibility(View.VISIBLE);
            	final String firstPath = owner.firstItem.file;
            	owner.playingPath = firstPath;
            	
            	Bundle bundle = new Bundle();
				bundle.putString("video.selvevel.play.file", firstPath);
				VMSApp.getInstance().postEvent(
						new KeyValue("play_iso_specified_video", bundle));
				
				// -1 clears the part selection in the grid.
				owner.playlistAdapter.selectItem(-1);
            	// notifyDataSetChanged makes the grid rebind, so the previously highlighted part
            	// is redrawn without its highlight.
            	owner.playlistAdapter.notifyDataSetChanged();
            	
            	if (owner.hostActivity != null && owner.hostActivity.isPlayMode()){
            		PlayerControl player = PlayerClient.getInstance();
					NetworkShare server = ServerManager.getInstance().getServer();
					String account = server.getUsername();
					int port = server.getPort();
					String name = server.getName();
					String pwd = server.getPassword();
				    String deviceName = Build.MODEL;
				    String brand = Build.BRAND;
			        // The brand is appended unless the model already contains it, and the check is
			        // case-sensitive. For example, model "ABC 5" with brand "xyz" becomes "ABC
			        // 5-xyz", while model "xyz 9" with brand "xyz" stays "xyz 9".
			        if(deviceName.equals(brand) || deviceName.contains(brand))
			        	deviceName = deviceName;
			        else
			        	deviceName = deviceName + "-" + brand;
				
					player.setState(6);
					String ios_resolution = owner.parseResolution(owner.movie.streamDetails);
					// The file played here is the same firstPath that was posted in the event and
					// stored as playingPath. The resolution string is parsed from the movie's
					// stream details.
					player.startPlayDefaultMode(
							firstPath,owner.movie.title,name,pwd,account,port,ios_resolution, -1, -1, -1,
							deviceName,owner.movie.thumbnail,player.getDeviceName());
            	}
            }
        }
    }
}
