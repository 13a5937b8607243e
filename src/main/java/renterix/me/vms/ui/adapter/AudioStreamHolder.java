/*
 * Caches one audio stream row's check mark and label to skip repeated lookups.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AudioStreamHolder {
    ImageView checkMark;
    TextView label;
}
