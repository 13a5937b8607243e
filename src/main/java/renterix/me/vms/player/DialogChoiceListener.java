/*
 * Turns a choice from the play-mode dialog into an opened player: the choice key is passed as the
 * mode, and the chosen server's user name field, port and name are passed as host, port and server
 * name.
 */
package renterix.me.vms.player;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.dialog.ChoiceListener;

final class DialogChoiceListener implements ChoiceListener {

    final ServerSelectListener listener;
    final NetworkShare server;

    DialogChoiceListener(ServerSelectListener listener, NetworkShare server) {
    	this.listener = listener;
        this.server = server;
    }

    @Override
    public final void onChoice(int key)
    {
        // Only keys 0 and 1 open the player, with the key as the mode; any other key does nothing.
        if (key == 0)
        {
        	listener.owner.openPlayerWithServer(server.getUsername(), server.getPort().intValue(), 0, server.getName());
        }
        else if (key == 1)
        {
        	listener.owner.openPlayerWithServer(server.getUsername(), server.getPort().intValue(), 1, server.getName());
        }
    }

}
