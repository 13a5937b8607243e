/*
 * Orders download tasks by ascending rating in their file info, delegating to the rating object's
 * own compareTo.
 */
package org.selvevel.download.cache;

import java.util.Comparator;

import org.selvevel.download.task.VmfDownloadTask;

final class JobOrderComparator implements Comparator {
	final VmfDownloadManager manager;

	JobOrderComparator(VmfDownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {

		// Both casts are unchecked, so any element that is not a VmfDownloadTask throws
		// ClassCastException during sorting.
		VmfDownloadTask task1 = (VmfDownloadTask) obj1;
		VmfDownloadTask task2 = (VmfDownloadTask) obj2;
		return task1.getFileInfo().getRating()
				.compareTo(task2.getFileInfo().getRating());
	}
}
