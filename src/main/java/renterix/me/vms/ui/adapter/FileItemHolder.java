/*
 * Holder for one file row's thumbnail and name views, keeping a reference to the FileListAdapter
 * that created it.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one file row; it is stored as the row view's tag.
 */
final class FileItemHolder {
    final FileListAdapter adapter;

    ImageView thumbnail;

    TextView name;

    FileItemHolder(FileListAdapter adapter) {
        this.adapter = adapter;
    }
}
