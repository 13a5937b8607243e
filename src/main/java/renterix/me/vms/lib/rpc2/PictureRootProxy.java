/*
 * Stores, updates and looks up StreamInfo records by passing each MediaItemApi call straight to
 * imageDao, with no network request.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;

import renterix.me.media.model.StreamInfo;
import renterix.me.vms.lib.rpc.MediaItemApi;

public final class PictureRootProxy extends BaseProvider implements
		MediaItemApi {
	public PictureRootProxy(final Context context) {
		super(context);
	}

	@Override
	public final void insertTask(StreamInfo item) {
		imageDao.insert(item);
	}

	@Override
	public final void updateTask(StreamInfo item, int location) {
		imageDao.insert(item, location);
	}

	@Override
	public final StreamInfo getTask(int location) {
		return imageDao.findByVideoId(location);
	}

}
