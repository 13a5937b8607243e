/*
 * Plays a poster tapped in the seasons grid. It takes the SearchModle from the owner's
 * posterAdapter and starts VideoPlayActivity with its file, its title without extension and a play
 * type. Unlike the other two listeners, it starts from owner.context rather than context2.
 */
package renterix.me.vms.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import jsonrpc.api.call.model.VideoModel.SearchModle;

import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.ui.activity.VideoPlayActivity;

final class VideoClickListener implements AdapterView.OnItemClickListener {
    final MediaGridAdapter owner;

    VideoClickListener(MediaGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        final SearchModle sm = (SearchModle) owner.posterAdapter
                .getItem(position);
        if (sm != null) {
            Intent intent = new Intent(owner.context,
                    VideoPlayActivity.class);
            Bundle bundle = new Bundle();
            String url = sm.file;
            bundle.putString("video.selvevel.play.file",
                    url);
            bundle.putString("video.play.name",
                    MediaFileUtils.removeExtension(sm.title));
            // 光盘文件与普通文件使用不同的播放类型
            int type = 2;
            // For example, a regular file sends type 2, and a path that MediaFileUtils reports as
            // a disc file sends type 5.
            if (MediaFileUtils.isDiscFile(url)) {
                type = 5;
            }
            bundle.putInt("video.play.type", type);
            intent.putExtras(bundle);
            owner.context.startActivity(intent);
        }
    }
}
