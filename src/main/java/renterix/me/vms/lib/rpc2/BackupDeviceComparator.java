package renterix.me.vms.lib.rpc2;

import java.util.Comparator;

import jsonrpc.api.call.model.PictureModel;

/**
 * Orders backup devices by field c, ignoring case, and treats "others" the same way CityComparator
 * does.
 */
final class BackupDeviceComparator implements
		Comparator<PictureModel.PictureBackupDevices> {
	BackupDeviceComparator() {
	}

	@Override
	public final int compare(PictureModel.PictureBackupDevices lhs,
			PictureModel.PictureBackupDevices rhs) {
		// "others" sorts after every other entry, and two "others" entries compare
		// equal, so the result is consistent for both argument orders.
		if ("others".equals(lhs.localName)) {
			return "others".equals(rhs.localName) ? 0 : 1;
		}
		if ("others".equals(rhs.localName)) {
			return -1;
		}

		return lhs.localName.compareToIgnoreCase(rhs.localName);
	}

}
