/*
 * Shows a popup offering four video-size choices and passes the chosen size to the
 * ICorePlayerSetting given at construction. The constructor prepares the PopupWindow. initViews
 * inflates the layout, wires the four rows to this listener and highlights the current size.
 * showAtBottom then displays the popup above the bottom edge of a view's window. A shown flag
 * blocks a second show until resetShown clears it. onClick restyles all four icons so only the
 * chosen row looks selected, then calls changeVideoSize.
 */
package renterix.me.vms.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.selvevel.player.controller.ICorePlayerSetting;

import renterix.me.vms.R;

public final class ChooserPopup implements OnClickListener {

    private Context context;
    private PopupWindow popup;
	/**
	 * Set by showAtBottom and cleared only by resetShown; while true, further showAtBottom calls
	 * return at once.
	 */
	private boolean shown;
	private ICorePlayerSetting settings;
	private View contentView;
	/**
	 * Row views and their icons, numbered 0 to 3 by size, stay null until initViews runs, so
	 * initViews must run before onClick can be used.
	 */
	private View size0View;
	private View size1View;
	private View size2View;
	private View size3View;
	private ImageView size0Icon;
	private ImageView size1Icon;
	private ImageView size2Icon;
	private ImageView size3Icon;

	public ChooserPopup(Context context, ICorePlayerSetting settings) {
		this.context = context;
		this.settings = settings;
		this.popup = new PopupWindow(this.context);
		this.popup.setFocusable(true);
		// A non-null background together with outside-touchable lets a touch outside the popup
		// dismiss it, and focusable lets the popup take key events such as Back.
		this.popup.setBackgroundDrawable(new BitmapDrawable(this.context
				.getResources()));
		this.popup.setOutsideTouchable(true);
	}

	/**
	 * Must run before showAtBottom because the content view is set here; the height is a dimension
	 * truncated to int, and the width wraps the content.
	 */
	public final void initViews() {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contentView = layoutInflater.inflate(
				R.layout.activity_choose_video_size, null);
		popup.setContentView(this.contentView);
		float winHeight = context.getResources().getDimension(
				R.dimen.choose_popu_height);
		popup.setHeight((int) winHeight);
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		View contentView = this.contentView;
		int screenSize = settings.getScreenSize();

		this.size0View = contentView.findViewById(R.id.choose_0_rl);
		this.size1View = contentView.findViewById(R.id.choose_1_rl);
		this.size2View = contentView.findViewById(R.id.choose_2_rl);
		this.size3View = contentView.findViewById(R.id.choose_3_rl);
		this.size0Icon = ((ImageView) contentView.findViewById(R.id.choose_0_iv));
		this.size1Icon = ((ImageView) contentView.findViewById(R.id.choose_1_iv));
		this.size2Icon = ((ImageView) contentView.findViewById(R.id.choose_2_iv));
		this.size3Icon = ((ImageView) contentView.findViewById(R.id.choose_3_iv));

		this.size0View.setOnClickListener(this);
		this.size1View.setOnClickListener(this);
		this.size2View.setOnClickListener(this);
		this.size3View.setOnClickListener(this);

		// Only the icon of the current size gets its selected drawable; the others keep the
		// layout's default, and a value outside 0 to 3 highlights none.
		switch (screenSize) {
		case 0:
			size0Icon.setBackgroundResource(R.drawable.renterix_3_s_down_v1_2_1);
		    break;
		case 1:
			size1Icon.setBackgroundResource(R.drawable.renterix_3_s_down_v1_3_2);
			break;
		case 2:
			size2Icon.setBackgroundResource(R.drawable.choose_2_s);
			break;
		case 3:
			size3Icon.setBackgroundResource(R.drawable.choose_3_s);
			break;
		}
	}

	public final void showAtBottom(View view) {
		// Needs a view attached to a window, because showAtLocation cannot place the popup without
		// a window token; the call is also skipped while already shown.
		if (this.shown || view == null || view.getWindowToken() == null) {
			return;
		}
		int px = (int) context.getResources().getDimension(
				R.dimen.choose_view_height);
		// The y offset lifts the popup from the bottom edge: with a choose_view_height of 48 px, y
		// is 20 + 48 = 68 px.
		this.popup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 20 + px);
		this.shown = true;
	}

	/**
	 * The listener runs whenever the popup closes, including when an outside touch closes it.
	 */
	public final void setDismissListener(PopupWindow.OnDismissListener listener) {
		if (this.popup != null) {
			this.popup.setOnDismissListener(listener);
		}
	}

	public final void resetShown() {
		this.shown = false;
	}

	@Override
	public final void onClick(View v) {
		// Each case gives the clicked row the drawable initViews uses for that size and resets the
		// other three, then reports the size index 0 to 3 when settings is not null.
		switch (v.getId()) {
		case R.id.choose_0_rl:
			size0Icon.setBackgroundResource(R.drawable.renterix_3_s_down_v1_2_1);
			size1Icon.setBackgroundResource(R.drawable.renterix_3_s_down_v1_3_1);
			size2Icon.setBackgroundResource(R.drawable.choose_2_f);
			size3Icon.setBackgroundResource(R.drawable.choose_3_f);
			if (this.settings != null)
				this.settings.changeVideoSize(0);
			break;
		case R.id.choose_1_rl:
			size0Icon.setBackgroundResource(R.drawable.renterix_3_s_down_v1_2_2);
			size1Icon.setBackgroundResource(R.drawable.renterix_3_s_down_v1_3_2);
			size2Icon.setBackgroundResource(R.drawable.choose_2_f);
			size3Icon.setBackgroundResource(R.drawable.choose_3_f);
			if (this.settings != null)
				this.settings.changeVideoSize(1);
			break;
		case R.id.choose_2_rl:
			size0Icon.setBackgroundResource(R.drawable.renterix_3_s_down_v1_2_2);
			size1Icon.setBackgroundResource(R.drawable.renterix_3_s_down_v1_3_1);
			size2Icon.setBackgroundResource(R.drawable.choose_2_s);
			size3Icon.setBackgroundResource(R.drawable.choose_3_f);
			if (this.settings != null)
				this.settings.changeVideoSize(2);
			break;
		case R.id.choose_3_rl:
			size0Icon.setBackgroundResource(R.drawable.renterix_3_s_down_v1_2_2);
			size1Icon.setBackgroundResource(R.drawable.renterix_3_s_down_v1_3_1);
			size2Icon.setBackgroundResource(R.drawable.choose_2_f);
			size3Icon.setBackgroundResource(R.drawable.choose_3_s);
			if (this.settings != null){
				this.settings.changeVideoSize(3);
			}
			break;
		
		}
	}
}
