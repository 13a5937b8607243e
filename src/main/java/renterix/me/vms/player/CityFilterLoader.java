/*
 * Builds the city filter section, index 1, of the owning fragment's adapter from a received city
 * list, after the base result holder has run. An "all" row comes first and is selected when the
 * current location value equals the all text. One row per city follows, selected when the
 * fragment's chosen location names include it.
 */
package renterix.me.vms.player;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.PictureModel;
import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.model.PlaybackSettings;

/**
 * 获取城市data
 */
final class CityFilterLoader extends ResultHolder<List<PictureModel.PictureCitys>> {

	final PictureFilterFragment owner;

	CityFilterLoader(PictureFilterFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		super.run();
		List<PlaybackSettings> resultData = new ArrayList<PlaybackSettings>();
		PlaybackSettings liRootAll = new PlaybackSettings();
		liRootAll.count = 1;
		liRootAll.url = owner.allText;
		liRootAll.rank = 1;
		liRootAll.enabled = owner.locationValue.equals(owner.allText);
		resultData.add(liRootAll);

		if (null != value) {
			for (int i = 0; i < value.size(); i++) {
				// add city data
				PictureModel.PictureCitys data = value.get(i);

				String city;
				// A raw "others" city is replaced by the localized string. That text is what the
				// row stores as its url and what is compared with the chosen names.
				if (data.city.equals("others")) {
					city = owner.resources
							.getString(R.string.others);
				} else {
					city = data.city;
				}

				PlaybackSettings li = new PlaybackSettings();
				li.count = 1;
				li.url = city.equals("others") ? owner.resources
						.getString(R.string.others) : city;
				li.language = owner.allText;
				li.rank = 1;
				String other = owner.activity.getResources().getString(
						R.string.others);
				li.enabled = owner.locationNames != null
						&& (owner.locationNames.contains(city)
						|| ("others".equals(city) && owner.locationNames
								.contains(other)));
				resultData.add(li);
			}
		}
		// This runs even when no list arrived, so a null result leaves the section with the single
		// all row.
		owner.adapter.setSectionItems(resultData, 1);
	}

}
