/*
 * Handles a tap on one history row, bound to the record, holder and position the row showed when
 * it was last drawn. In selection mode it toggles the record in the adapter's shared selection id
 * list and position map, swaps the row's mark, and syncs the select-all and delete buttons. In any
 * other mode it opens the player for the record from the adapter's activity.
 */
package renterix.me.vms.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jsonrpc.api.call.model.VideoModel.HistoryRecord;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.ui.activity.VideoPlayActivity;

/**
 * 播放历史列表项点击事件监听器
 *
 */
final class ItemClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final HistoryRecord record;
    final HistoryHolder holder;
    /**
     * The row position at bind time; it is stored in the selection map when the record is
     * selected.
     */
    final int position;

    ItemClickListener(HistoryAdapter adapter, HistoryRecord record,
                      HistoryHolder holder, int position) {
        this.adapter = adapter;
        this.record = record;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only mode 1 toggles selection, and any other mode starts playback.
        if (adapter.selectionMode == 1) {
            if (adapter.selectedIds.contains(record.id)) {
                adapter.selectedIds.remove(record.id);
                adapter.selectedPositions2.remove(record.id);
                holder.selectMark
                        .setImageResource(R.drawable.item_unselected);

            } else {
                adapter.selectedIds.add(record.id);
                adapter.selectedPositions2.put(record.id, position);
                holder.selectMark.setImageResource(R.drawable.item_selected);
            }
            // When every row is selected, the select-all button goes to its "all" state; when
            // fewer are, it goes to "not_all". updateSelectAll also sets the delete button, so the
            // check below must run afterwards to leave delete enabled whenever at least one item
            // is selected.
            if (adapter.selectedIds.size() == adapter.getCount()) {
                adapter.updateSelectAll(true);
            } else {
                adapter.updateSelectAll(false);
            }

            if (adapter.selectedIds.size() == 0) {
                adapter.updateDeleteButton(false);
            } else {
                adapter.updateDeleteButton(true);
            }
        } else {

            // Types 1, 2 and 4 each start the player with the record's file and label and ask for
            // a result with request code 1000; other types do nothing on tap. The play type extra
            // is 5 when MediaFileUtils reports a disc file, and 2 otherwise. Type 1 packs the
            // extras in a Bundle while the others put them on the intent directly; the player
            // receives the same three keys either way.
            switch (record.type) {
                case 1:
                    if (record != null) {
                        Intent i = new Intent(adapter.context, VideoPlayActivity.class);
                        Bundle extras = new Bundle();
                        String path = record.file;
                        extras.putString("video.selvevel.play.file", path);
                        extras.putString("video.play.name", record.label);
                        extras.putInt(
                                "video.play.type",
                                MediaFileUtils.isDiscFile(path) ? 5
                                        : 2);
                        i.putExtras(extras);
                        adapter.activity.startActivityForResult(i, 1000);
                    }
                    break;

                case 2:
                    if (record != null) {
                        Intent selveVel = new Intent(adapter.context,
                                VideoPlayActivity.class);
                        selveVel.putExtra("video.play.name",
                                record.label);
                        selveVel.putExtra("video.selvevel.play.file",
                                record.file);
                        selveVel.putExtra(
                                "video.play.type",
                                MediaFileUtils.isDiscFile(record.file) ? 5
                                        : 2);

                        adapter.activity.startActivityForResult(selveVel, 1000);
                    }
                    break;
                case 4:
                    if (record != null) {
                        Intent musia = new Intent(adapter.context, VideoPlayActivity.class);
                        musia.putExtra("video.play.name",
                                record.label);
                        musia.putExtra("video.selvevel.play.file",
                                record.file);
                        musia.putExtra(
                                "video.play.type",
                                MediaFileUtils.isDiscFile(record.file) ? 5
                                        : 2);
                        adapter.activity.startActivityForResult(musia, 1000);
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
