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
		// Returning -1 for both argument orders breaks the Comparator contract, and
		// Collections.sort may throw IllegalArgumentException when it detects this.
		if ("others".equals(lhs.c) || "others".equals(rhs.c)) {
			return -1;
		}

		return lhs.c.compareToIgnoreCase(rhs.c);
	}

}
