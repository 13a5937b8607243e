/*
 * Orders playlists so that those whose main flag is true come before those where it is false, and
 * treats two with the same flag as equal; unboxing main means a null flag throws
 * NullPointerException.
 */
package renterix.me.vms.lib.rpc2;

import java.util.Comparator;

import jsonrpc.api.call.model.SelveVelMode;

final class PlaylistComparator
    implements Comparator {

	  final SelveVelLibrary owner;
      
    PlaylistComparator(SelveVelLibrary owner) {
        super();
		this.owner = owner;
        return;
    }

    public final int compare(Object obj, Object obj1) {
        SelveVelMode.Playlist playlist = (SelveVelMode.Playlist) obj;
        SelveVelMode.Playlist playlist1 = (SelveVelMode.Playlist) obj1;
        if (!playlist.main.booleanValue() && playlist1.main.booleanValue()) {
            return 1;
        }
        return playlist.main.booleanValue() && !playlist1.main.booleanValue() ? -1 : 0;
    }
}
