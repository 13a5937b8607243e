/*
 * Handles a tap in a SubtitleStyleListPopup's list, whose styleType says which list is showing: 2
 * colors, 1 font styles, 0 typefaces. Each branch marks the row in the adapter, saves its index to
 * the popup's preferences and commits, refreshes the list, then applies the choice to the popup's
 * target text view. The style and typeface branches rebuild the typeface from the new position
 * plus the other setting's saved index. They then pin the view to the bottom using the saved
 * subtitlebottom margin.
 */
package renterix.me.vms.dialog;

import android.view.Gravity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import renterix.me.vms.lib.util.MediaFileUtils;

final class SubtitleStyleItemListener implements OnItemClickListener {

    SubtitleStyleItemListener(SubtitleStyleListPopup pupwindow) {
        popup = pupwindow;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view,
                                  int position, long id) {
        // Any other styleType matches no case, and the tap does nothing.
        switch (popup.styleType) {
            case 2://颜色
                popup.listAdapter.selectItem(position);
                popup.prefsEditor.putInt("subcolor.index", position);
                popup.prefsEditor.commit();
                popup.listAdapter.notifyDataSetChanged();
                // The popup itself applies the color for this index.
                popup.applyTextColor(position);
                break;
            case 1://字形
                popup.listAdapter.selectItem(position);
                popup.prefsEditor.putInt("subfonts.index", position);
                popup.prefsEditor.commit();
                popup.listAdapter.notifyDataSetChanged();
                // The typeface comes from the saved subtypeface.index (0 if unset) and the style
                // from the tapped row; both arrays must be long enough for these indexes.
                int typefaceIndex = popup.prefs.getInt("subtypeface.index", 0);
                Typeface typeface = MediaFileUtils.TYPEFACES[typefaceIndex];
                int fontStyle = MediaFileUtils.FONT_STYLE_INDEXES[position];
                popup.targetView.setTypeface(typeface, fontStyle);
                // Paint flags imitate the style: row 1 fakes bold, row 2 skews by -0.5 to slant
                // the text, row 3 does both, and other rows clear both. For example, row 3 with
                // saved typeface 2 uses TYPEFACES[2], FONT_STYLE_INDEXES[3], a -0.5 skew and fake
                // bold.
                switch (position) {
                    case 1:
                        popup.targetView.getPaint().setFakeBoldText(true);
                        break;
                    case 2:
                        popup.targetView.getPaint().setTextSkewX(-0.5F);
                        break;
                    case 3:
                        popup.targetView.getPaint().setTextSkewX(-0.5F);
                        popup.targetView.getPaint().setFakeBoldText(true);
                        break;
                    default:
                        popup.targetView.getPaint().setTextSkewX(0.0F);
                        popup.targetView.getPaint().setFakeBoldText(false);
                        break;
                }
                int margin = popup.prefs.getInt("subtitlebottom", 0);
                // New params keep the subtitle full width, centred and pinned to the parent's
                // bottom, raised by the saved subtitlebottom margin in pixels, which defaults to
                // 0.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = margin;
                popup.targetView.setGravity(Gravity.CENTER_HORIZONTAL);
                popup.targetView.setLayoutParams(layoutParams);
                break;

            case 0://字体
                popup.listAdapter.selectItem(position);
                popup.prefsEditor.putInt("subtypeface.index", position);
                popup.prefsEditor.commit();
                popup.listAdapter.notifyDataSetChanged();
                // Mirror of the style branch: here the tapped row picks the typeface, and the
                // saved subfonts.index (0 if unset) picks the style and paint flags.
                int fontsIndex = popup.prefs.getInt("subfonts.index", 0);
                Typeface typeface1 = MediaFileUtils.TYPEFACES[position];
                int fontStyle1 = MediaFileUtils.FONT_STYLE_INDEXES[fontsIndex];
                popup.targetView.setTypeface(typeface1, fontStyle1);
                switch (fontsIndex) {
                    case 1:
                        popup.targetView.getPaint().setFakeBoldText(true);
                        break;

                    case 2:
                        popup.targetView.getPaint().setTextSkewX(-0.5F);
                        break;

                    case 3:
                        popup.targetView.getPaint().setTextSkewX(-0.5F);
                        popup.targetView.getPaint().setFakeBoldText(true);
                        break;

                    default:
                        popup.targetView.getPaint().setTextSkewX(0.0F);
                        popup.targetView.getPaint().setFakeBoldText(false);
                        break;

                }
                int margin1 = popup.prefs.getInt("subtitlebottom", 0);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams1.bottomMargin = margin1;
                popup.targetView.setGravity(Gravity.CENTER_HORIZONTAL);
                popup.targetView.setLayoutParams(layoutParams1);
                break;

        }
    }

    final SubtitleStyleListPopup popup;
}
