/*
 * Posts each LibraryCallback request as a task on the manager's taskRunner; the media library
 * API's return value goes into the caller's holder and the holder then reaches onResult, while a
 * thrown exception reaches onError with the task's tag instead.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;
import renterix.me.vms.lib.remote.callback.LibraryCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * Media library requests: the list of libraries, adding a folder to one and scanning it.
 */
public final class LibraryManager extends BaseManager implements LibraryCallback {

    public LibraryManager(Context context) {
        super(context, "LibraryManager");
    }

    @Override
    public final void onLibraries(final ResultHolder<List<SelveVelMode.MediaLibrary>> holder, final String type) {
        taskRunner.post(new ApiCallTask<List<SelveVelMode.MediaLibrary>>(this, holder, "getLibraries") {
            @Override
            public void execute() throws Exception {
                // type passes straight to listMediaLibraries; which values are accepted depends on
                // that API.
                holder.value = getMediaLibraryApi().listMediaLibraries(type);
            }
        });
    }

    /**
     * Starts a scan of the library (SelveVel.StartScan).
     */
    @Override
    public final void onLibraryFlag(final ResultHolder<Boolean> holder, final int libraryId) {
        taskRunner.post(new ApiCallTask<Boolean>(this, holder, "startVmsScan") {
            @Override
            public void execute() throws Exception {
                // The holder gets the Boolean that removeMediaLibrary returns for this libraryId;
                // failures are tagged "startVmsScan".
                holder.value = getMediaLibraryApi().removeMediaLibrary(libraryId);
            }
        });
    }

    /**
     * Adds a folder to the library (SelveVel.AddPathToLibrary).
     */
    @Override
    public final void onLibraryFlagNamed(final ResultHolder<Boolean> holder, final int libraryId, final String path) {
        taskRunner.post(new ApiCallTask<Boolean>(this, holder, "addVmsPathToLibrary") {
            @Override
            public void execute() throws Exception {
                // The holder gets the Boolean that renameMediaLibrary returns for libraryId and
                // path; failures are tagged "addVmsPathToLibrary".
                holder.value = getMediaLibraryApi().renameMediaLibrary(libraryId, path);
            }
        });
    }
}
