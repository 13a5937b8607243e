/*
 * Declares a single listing of MediaEntry items that takes no arguments.
 */
package renterix.me.vms.lib.rpc;

import java.util.List;

import renterix.me.media.model.MediaEntry;

public interface PlaylistApi extends BaseApi {
	List<MediaEntry> listItems();
}
