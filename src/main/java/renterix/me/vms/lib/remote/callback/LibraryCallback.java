/*
 * Declares library callbacks: two deliver Boolean flags (one with an error code, one with a media
 * id and date) and one a list of MediaLibrary entries.
 */
package renterix.me.vms.lib.remote.callback;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;

public interface LibraryCallback extends BaseCallback {

    void onLibraryFlag(ResultHolder<Boolean> holder, int errorCode);

    void onLibraryFlagNamed(ResultHolder<Boolean> holder, int mediaId, String date);

    void onLibraries(ResultHolder<List<SelveVelMode.MediaLibrary>> holder, String id);
}
