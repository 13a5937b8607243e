/*
 * Caches the year heading text view of a section title row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.TextView;

/**
 * 标题栏持有者
 *
 */
final class SectionTitleHolder {
    TextView title;// 标题
}
