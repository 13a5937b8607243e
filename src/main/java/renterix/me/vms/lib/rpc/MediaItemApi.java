/*
 * Declares storage of StreamInfo tasks: get one by int, insert one, and update one with an extra
 * int.
 */
package renterix.me.vms.lib.rpc;

import renterix.me.media.model.StreamInfo;

public interface MediaItemApi extends BaseApi {
	StreamInfo getTask(int arg0);

	void insertTask(StreamInfo arg0);

	void updateTask(StreamInfo arg0, int arg1);
}
