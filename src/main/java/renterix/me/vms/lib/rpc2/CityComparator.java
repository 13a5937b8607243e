package renterix.me.vms.lib.rpc2;

import java.util.Comparator;

import jsonrpc.api.call.model.PictureModel;

/**
 * Orders cities by name, ignoring case; compare throws if a name is null.
 */
final class CityComparator implements Comparator<PictureModel.PictureCitys> {
	CityComparator() {
	}

	@Override
	public final int compare(PictureModel.PictureCitys lhs,
			PictureModel.PictureCitys rhs) {
		// Any pair that involves "others" returns -1 in either order, so the ordering is not
		// symmetric and where "others" lands depends on the sort.
		if ("others".equals(lhs.b) || "others".equals(rhs.b)) {
			return -1;
		}

		return lhs.b.compareToIgnoreCase(rhs.b);
	}

}
