/*
 * Replaces the device section (section 2) of the fragment's grouped list with an "all" entry
 * followed by one entry per backup device read from the inherited value field. Each entry's check
 * state comes from the fragment's current device selection.
 */
package renterix.me.vms.player;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.PictureModel;
import renterix.me.vms.R;
import renterix.me.vms.model.PlaybackSettings;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class DeviceListTask extends ResultHolder<List<PictureModel.PictureBackupDevices>> {
    final PictureFilterFragment fragment;

    DeviceListTask(PictureFilterFragment filterFragment) {
        fragment = filterFragment;
    }

    @Override
    public void run() {
        List<PlaybackSettings> result = new ArrayList<PlaybackSettings>();
        // Leading "all" entry of the device section
        PlaybackSettings item = new PlaybackSettings();
        // count and rank are both the section index: onItemClick switches on count and looks the
        // section up by rank.
        item.count = 2;
        item.url = fragment.allText;
        item.language = fragment.allText;
        item.rank = 2;
        item.enabled = fragment.deviceValue.equals(fragment.allText);
        result.add(item);

        if (value != null) {
            for (int i = 0; i < value.size(); i++) {
                PictureModel.PictureBackupDevices device = value.get(i);
                String name = device.name;
                String localName =  device.localName;
                String uuid = device.uuid;
                item = new PlaybackSettings();
                item.title = name;
                item.count = 2;
                // url is the name that a click pushes into deviceNames, and language is the uuid
                // pushed into deviceUuids. A device whose localName is "others", or whose uuid
                // ends in "others", shows the localized others label instead.
                item.url = !localName.equals("others") && !uuid.endsWith("others")? localName
                        : fragment.resources.getString(R.string.common_others);
                item.language = uuid;
                item.rank = 2;
                String string = fragment.activity.getResources().getString(R.string.common_others);
                // Checked when the uuid is among the selected uuids, or when the uuid is exactly
                // "others" and the selection holds the localized others label.
                item.enabled = null != fragment.deviceUuids &&fragment.deviceUuids.contains(uuid)
               || "others".equals(uuid) && fragment.deviceUuids.contains(string);
                result.add(item);
            }
        }
        fragment.adapter.setSectionItems(result, 2);
    }
}
