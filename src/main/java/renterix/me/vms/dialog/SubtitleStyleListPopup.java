/*
 * Builds a popup list of subtitle style choices, marks the saved choice and places the popup
 * beside an anchor view. The constructor picks one string array and one preference key by
 * styleType, loads the saved index into the adapter and the list, and attaches
 * SubtitleStyleItemListener, which works through the package-private fields. The showAtLevel
 * methods size and place the popup, and applyTextColor restyles the target subtitle view.
 */
package renterix.me.vms.dialog;

import android.view.Gravity;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.ui.adapter.SimpleTextAdapter;

/**
 * Drop-down list for one subtitle style: type 0 is typeface, 1 is font style, and 2 is color. The
 * choice is saved in default preferences under "subtypeface.index", "subfonts.index" or
 * "subcolor.index". Fields are package-private because SubtitleStyleItemListener reads them.
 */
public final class SubtitleStyleListPopup extends PopupWindow {
    int styleType;
    TextView targetView;
    private Activity activity;
    private ListView listView;
    SimpleTextAdapter listAdapter;
    SharedPreferences prefs;
    /**
     * Created once per popup for the item listener; as with any SharedPreferences editor, its
     * edits are stored only after commit or apply.
     */
    SharedPreferences.Editor prefsEditor;
    private String colorNames[];
    private String typefaceNames[];
    private String fontNames[];
    /**
     * Gap in pixels between the anchor and the popup, and between stacked levels.
     */
    int padding;

	public SubtitleStyleListPopup(Activity activity, int type, TextView targetView) {
		padding = 0;
		this.activity = activity;
		this.styleType = type;
		this.targetView = targetView;
		// Inflated without a parent, so the layout_ attributes on the XML root are not applied;
		// the popup's own width and height settings decide its size.
		View view = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.actionsheet, null);
		setContentView(view);
		setFocusable(true);
		// An empty BitmapDrawable gives the window a background that draws nothing, so only the
		// inflated layout shows.
		setBackgroundDrawable(new BitmapDrawable(activity.getResources()));
		setOutsideTouchable(true);
		// All three arrays are loaded whatever the type, though only one is shown.
		typefaceNames = activity.getResources().getStringArray(
				R.array.subtitle_typefaces);
		fontNames = activity.getResources().getStringArray(
				R.array.subtitle_fonts);
		colorNames = activity.getResources().getStringArray(
				R.array.subtitle_colors);
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		prefsEditor = prefs.edit();
		// Converts 4 dp to pixels with rounding. Density 2.0 gives 8.5, which becomes 8, and
		// density 1.5 gives 6.5, which becomes 6.
		padding = (int) (4F * this.activity.getResources().getDisplayMetrics().density + 0.5F);
		listView = (ListView) view.findViewById(R.id.listview);
		listAdapter = new SimpleTextAdapter(this.activity);
        // Any other type leaves the list empty, with index 0 selected.
        int selectedIndex = 0;
        switch (styleType) {
		case 0:
			selectedIndex = prefs.getInt("subtypeface.index", 0);
			this.listAdapter.setItemsArray(typefaceNames, false);
			break;
		case 1:
			selectedIndex = prefs.getInt("subfonts.index", 0);
			this.listAdapter.setItemsArray(fontNames, false);
			break;
		case 2:
			selectedIndex = prefs.getInt("subcolor.index", 0);
			this.listAdapter.setItemsArray(colorNames, false);
			break;
		}
		// The saved index is used as stored; no check here keeps it inside the chosen array.
		this.listAdapter.selectItem(selectedIndex);
		listView.setAdapter(this.listAdapter);
		// Scrolls the saved choice into view as well as marking it.
		listView.setSelection(selectedIndex);
		// The listener is given this popup so it can reach styleType, targetView, listAdapter and
		// the preferences through the package-private fields.
		listView.setOnItemClickListener(new SubtitleStyleItemListener(this));
	}

    /**
     * The popup opens to the right of the view, lifted by one, two or three view heights, plus one
     * padding per extra level. With height 60 and padding 8, the y offsets are -60, -128 and -196.
     */
    public final void showAtLevelOne(View view) {
        float level_popu_width = activity.getResources().getDimension(
                R.dimen.level_popu_width);
        setWidth((int) level_popu_width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // showAsDropDown places the popup below the anchor's bottom-left corner, so an x offset of
        // width plus padding moves it just right of the anchor and a y offset of minus the height
        // lifts its top level with the anchor's top.
        showAsDropDown(view, padding + view.getWidth(), -view.getHeight());
    }

    public final void showAtLevelTwo(View view) {
        float level_popu_width = activity.getResources().getDimension(
                R.dimen.level_popu_width);
        setWidth((int) level_popu_width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        showAsDropDown(view, padding + view.getWidth(), -2 * view.getHeight() - padding);
    }

    public final void showAtLevelThree(View view) {
        float level_popu_width = activity.getResources().getDimension(
                R.dimen.level_popu_width);
        setWidth((int) level_popu_width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        showAsDropDown(view, padding + view.getWidth(), -3 * view.getHeight() - padding * 2);
    }

    /**
     * colorIndex must be a valid index into COLORS. The layout is reapplied as full width and
     * wrapped height, centred horizontally, aligned to the parent bottom (rules 14 and 12), and
     * raised by the saved "subtitlebottom" margin, which defaults to 0.
     */
    public final void applyTextColor(int colorIndex) {
        // An index outside COLORS throws ArrayIndexOutOfBoundsException before any view changes.
        int color = MediaFileUtils.COLORS[colorIndex];
        targetView.setTextColor(color);
        // Read fresh on every call, so a bottom margin changed elsewhere takes effect at the next
        // color change.
        int margin = prefs.getInt("subtitlebottom", 0);
        // New params replace whatever the view had, so any other rules or margins it carried are
        // dropped.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = margin;
        targetView.setGravity(Gravity.CENTER_HORIZONTAL);
        targetView.setLayoutParams(layoutParams);
    }
}
