/*
 * Handles the choice made in a dialog about one video. Choices 0 and 1 both open the detail
 * fragment with the PlayerClient's server IP, port and device name, passing the choice number
 * along; any other choice does nothing. Before that, reconnecting is turned on only when the
 * request is not anonymous and email is allowed.
 */
package renterix.me.vms.player;

import jsonrpc.api.call.model.VideoModel;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.vms.dialog.ChoiceListener;

final class VideoOptionListener implements ChoiceListener {
    final MovieListFragment fragment;
    final boolean anonymous;
    final boolean allowEmail;
    final VideoModel.CompositeVideo video;

    VideoOptionListener(MovieListFragment fragment, boolean anonymous, boolean allowEmail, VideoModel.CompositeVideo video) {
        this.fragment = fragment;
        this.anonymous = anonymous;
        this.allowEmail = allowEmail;
        this.video = video;
    }

    @Override
    public final void onChoice(int choice) {
    	if(choice == 0) {
            PlayerControl control = PlayerClient.getInstance();
            // Example: anonymous false with allowEmail true turns reconnecting on; anonymous true
            // turns it off whatever allowEmail is.
            control.setReconnecting(!this.anonymous && this.allowEmail);
            this.fragment.openDetailFragment(this.video, control.getServerIp(), control.getServerPort(), 0, control.getDeviceName());
        } else if(choice == 1) {
            PlayerControl control = PlayerClient.getInstance();
            // Same rule as choice 0; the ternary yields the same boolean.
            control.setReconnecting(!this.anonymous && this.allowEmail?true:false);
            this.fragment.openDetailFragment(this.video, control.getServerIp(), control.getServerPort(), 1, control.getDeviceName());
        }

    }
}
