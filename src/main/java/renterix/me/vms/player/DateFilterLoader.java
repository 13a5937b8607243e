/*
 * Fills the date filter section, index 0, of the owning fragment's adapter from received year
 * entries, each of which holds months. An "all" row leads and is selected when the current time
 * value equals the all text. Every month then becomes a row labelled "y.m" from its year y and
 * month m. That row is selected when the chosen time names contain the label.
 */
package renterix.me.vms.player;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.PictureModel;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.model.PlaybackSettings;

/**
 * 获取日期data
 */
final class DateFilterLoader extends ResultHolder<List<PictureModel.PictureDates>> {

	final PictureFilterFragment owner;

	DateFilterLoader(PictureFilterFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		super.run();
		List<PlaybackSettings> resultData = new ArrayList<PlaybackSettings>();
		PlaybackSettings liRootAll = new PlaybackSettings();
		liRootAll.count = 0;
		liRootAll.url = owner.allText;
		liRootAll.rank = 0;
		liRootAll.enabled = owner.timeValue.equals(owner.allText);
		resultData.add(liRootAll);

		if (null != value) {
			for (int i = 0; i < value.size(); i++) {
				// add date data
				PictureModel.PictureDates date = value.get(i);

				Integer y = date.year;

				List<PictureModel.Month> ms = date.months;
				// Months are flattened in the order received, so one year adds as many rows as it
				// has months.
				for (int j = 0; j < ms.size(); j++) {
					// label is "year.month"
					String label = y + "." + ms.get(j).month;

					PlaybackSettings lif = new PlaybackSettings();
					lif.count = 0;
					lif.url = label;
					lif.language = owner.allText;
					lif.rank = 0;
					lif.enabled = (owner.timeNames != null && owner.timeNames
							.contains(label));
					resultData.add(lif);
				}

			}
		}
		owner.adapter.setSectionItems(resultData, 0);
	}

}
