/*
 * Orders picture city entries by name, ignoring case, and places any entry whose city is "others"
 * after all the others.
 */
package renterix.me.vms.lib.rpc2;

import java.util.Comparator;

import jsonrpc.api.call.model.PictureModel;

final class CityComparator implements Comparator<PictureModel.PictureCitys> {
	CityComparator() {
	}

	@Override
	public final int compare(PictureModel.PictureCitys lhs,
			PictureModel.PictureCitys rhs) {
		// "others" sorts after every other city.
		if ("others".equals(lhs.city)) {
			return "others".equals(rhs.city) ? 0 : 1;
		}
		if ("others".equals(rhs.city)) {
			return -1;
		}

		return lhs.city.compareToIgnoreCase(rhs.city);
	}

}
