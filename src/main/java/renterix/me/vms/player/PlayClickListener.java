/*
 * Opens the now-playing screen when the label is tapped, copying what the player reports into
 * intent extras; nothing happens while playback is inactive.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.view.View;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.NowPlayingFragment;

final class PlayClickListener implements View.OnClickListener{
	final ConnectionController owner;
	
	PlayClickListener(ConnectionController controller){
		owner = controller;
	}

	@Override
	public final void onClick(View view)
    {
		if (ConnectionController.isPlaybackActive()){
			PlayerControl player = PlayerClient.getInstance();
			// fragment_name carries NowPlayingFragment's class name. The other keys carry poster,
			// title, file, quality, server address and port, season, episode and show ids, play
			// mode and device name, and is.nowplaying is set to true.
			Intent intent = new Intent(owner.activity, FragmentManagerActivity.class);
			intent.putExtra("fragment_name", NowPlayingFragment.class.getName());
			intent.putExtra("poster_url_key", player.getThumbnail());
			intent.putExtra("title_key", player.getTitle());
			intent.putExtra("file_key", player.getFile());
			intent.putExtra("resolution_key", player.getQuality());
			intent.putExtra("host_key", player.getServerIp());
			intent.putExtra("port_key", player.getServerPort());
			intent.putExtra("season_id", player.getSeason());
			intent.putExtra("episode_id", player.getEpisode());
			intent.putExtra("idTVshow", player.getIdTVshow());
			intent.putExtra("playmode", player.getPlayMode());
			intent.putExtra("serverName", player.getDeviceName());
			intent.putExtra("is.nowplaying", true);
			owner.activity.startActivity(intent);
        }
    }
}
