/*
 * Contract for a library screen that keeps a selected index, takes a media library to show, and
 * can refresh itself or its menu and release its resources.
 */
package renterix.me.vms.listener;

import jsonrpc.api.call.model.SelveVelMode;

public interface LibraryView {

    int getIndex();

    void setIndex(int index);

    void setLibrary(SelveVelMode.MediaLibrary library);

    void refresh();

    void release();

    void refreshMenuFragment();

}
