/*
 * Turns a received list of camera models into the rows of one filter section, index 3, in the
 * owning fragment's adapter. The first row is an "all" entry. It is selected when the fragment's
 * current model value equals its all text. Each model then gets its own row, selected according to
 * the fragment's chosen device models.
 */
package renterix.me.vms.player;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.PictureModel;
import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.model.PlaybackSettings;

/**
 * 获取设备信息data
 */
final class CameraFilterLoader extends ResultHolder<List<PictureModel.PictureCameraModel>> {

	final PictureFilterFragment owner;

	CameraFilterLoader(PictureFilterFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		List<PlaybackSettings> resultData = new ArrayList<PlaybackSettings>();
		PlaybackSettings liRootAll = new PlaybackSettings();
		liRootAll.count = 3;
		liRootAll.url = owner.allText;
		liRootAll.language = owner.allText;
		liRootAll.label = owner.allText;
		liRootAll.rank = 3;
		liRootAll.enabled = owner.modelValue.equals(owner.allText);
		resultData.add(liRootAll);

		if (null != value) {
			for (int i = 0; i < value.size(); i++) {
				// add camera data
				PictureModel.PictureCameraModel data = value.get(i);
				String label = data.model;

				PlaybackSettings li = new PlaybackSettings();
				li.count = 3;
				// An "others" model is shown with the localized others string, while its label
				// keeps the raw value.
				li.url = label.equals("others") ? owner.resources
						.getString(R.string.others) : label;
				li.language = null;
				li.label = label;
				li.rank = 3;
				String other = owner.activity.getResources().getString(
						R.string.others);
				// A row is selected when the chosen models contain the raw label or, for "others",
				// the localized text. A null set of choices selects nothing.
				li.enabled = owner.deviceModels != null
						&& (owner.deviceModels.contains(label)
						|| ("others".equals(label) && owner.deviceModels
								.contains(other)));
				resultData.add(li);

			}
			owner.adapter.setSectionItems(resultData, 3);
		}
	}

}
