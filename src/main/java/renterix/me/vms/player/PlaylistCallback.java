/*
 * Handles the playlist returned for a disc, whose first entry is the whole disc and whose other
 * entries are its parts. The whole disc becomes the playing and pending path and fills the header
 * row, while the parts fill the grid. If the player is in play mode and already playing one of
 * those parts, that part is selected instead. A null or empty result shows the server error panel
 * and posts playerror 1.
 */
package renterix.me.vms.player;

import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import jsonrpc.api.util.UrlResolver;
import jsonrpc.api.call.model.SelveVelMode;

import org.selvevel.lib.playback.PlayerClient;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.prefs.KeyValue;

final class PlaylistCallback extends ResultHolder<List<SelveVelMode.Playlist>> {
    final MovieDetailFragment owner;

    PlaylistCallback(MovieDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run()
    {
        if (value != null)
        {
        owner.showPlaylistView();
        String fileName;
        // The null check repeats the outer one, so only the size test matters here.
        if (value != null && value.size() > 0)
        {
            if (owner.playlistContainer != null) {
                owner.playlistContainer.setVisibility(View.VISIBLE);
            }
            owner.fileInfoLayout.setVisibility(View.GONE);
            owner.firstItem = value.get(0);
            
            final String firstPath = owner.firstItem.file;
            // Both paths start on the whole disc; a later part match or grid click changes only
            // playingPath.
            owner.playingPath = firstPath;
            owner.pendingPath = firstPath;
            
            final String path = PlayerClient.getInstance().getFile();
			// The whole disc is announced and the grid selection cleared when the player has no
			// file, is already on the whole disc, or the host is not in play mode; otherwise the
			// current playback is left alone for the part check below.
			if (path == null || path.equals(owner.playingPath) || !owner.hostActivity.isPlayMode()){
				Bundle bundle = new Bundle();
				bundle.putString("video.selvevel.play.file", firstPath);
				VMSApp.getInstance().postEvent(
						new KeyValue("play_iso_specified_video", bundle));
				owner.playlistAdapter.selectItem(-1);
				owner.playlistAdapter.notifyDataSetChanged();
			}

            String[] split = firstPath.split("/");
            String filePath = split[split.length - 1];
            final int dotIndex = filePath.lastIndexOf(".");
            if (dotIndex != -1) {
                fileName = filePath.substring(0, dotIndex);
            }
            
            owner.titleView2.setText(" " +  owner.movie.title);
            final int duration = owner.firstItem.duration;
            // Duration is in seconds and is formatted from milliseconds: 120 becomes 120000.
            owner.durationView.setText(StringUtils.formatDuration(duration * 1000));
            final String uri = UrlResolver.resolve(owner.firstItem.thumbnail);
            ImageLoader.getInstance().displayImage(uri, owner.posterView, owner.posterOptions);
            
            if (value.size() > 1) {
                // The parts are the entries after the first: for [disc, p1, p2] the grid gets [p1,
                // p2], and grid index 0 means p1.
                List<SelveVelMode.Playlist> play_part_playlists = value.subList(1, value.size());
                
                int currentIndex = -1;
                
                // A part can only match while the host is in play mode and the player reports a
                // file.
                if (path!=null && owner.hostActivity.isPlayMode() && play_part_playlists != null)
                {
                    for (int i = 0; i < play_part_playlists.size(); i++)
                    {
                        // The first part whose file equals the player's file wins: if the player
                        // holds p2, currentIndex is 1.
                        if (path.equals(play_part_playlists.get(i).file))
                        {
                        	currentIndex = i;
                            break;
                        }
                    }
                }
                
                owner.setPlaylist(play_part_playlists);
                
                if (currentIndex != -1){
                	owner.arrowIcon.setVisibility(View.GONE);
                	owner.toggleLayout.setSelected(false);
                	
                	final String currentFile = play_part_playlists.get(currentIndex).file;
                	owner.playingPath = currentFile;
                	Bundle bundle = new Bundle();
					bundle.putString("video.selvevel.play.file", currentFile);
					VMSApp.getInstance().postEvent(
							new KeyValue("play_iso_specified_video", bundle));
                	owner.playlistAdapter.selectItem(currentIndex);
                	owner.playlistAdapter.notifyDataSetChanged();
                }
            }
            
            // Runs after playingPath is settled, because the download check for a disc uses that
            // path.
            owner.refreshDownloadButtons();
        }
        else
        {
        	owner.showLoadError();
            VMSApp.getInstance().postEvent(new KeyValue("playerror",Integer.valueOf(1)));
        }
        }
        else
        {
        	owner.showLoadError();
            VMSApp.getInstance().postEvent(new KeyValue("playerror",Integer.valueOf(1)));
        }
    }
}
