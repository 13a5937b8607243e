/*
 * Returns a new picture_temp store on each call, so callers depend only on the PictureTempStore
 * interface.
 */
package renterix.me.database.dao;

import android.content.Context;

import renterix.me.media.database.dao.PictureTempStore;

/**
 * Hands out the stores that callers use by their *Store interface.
 */
public final class StoreFactory {

	private StoreFactory() {
	}

	public static PictureTempStore getPictureTempStore(Context context) {
		return new SqlitePictureTempDao(context);
	}
}
