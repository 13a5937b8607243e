/*
 * Shows a popup that shifts subtitle timing in half-second steps. It reads the starting value from
 * an ICorePlayerSetting and writes every change back to it. createView must run before showAtView,
 * because it inflates the content, reads the current delay and wires the plus and minus buttons. A
 * showing flag blocks a second show. The flag is cleared only by onHidden, so the owner must call
 * that after dismissal for the popup to appear again.
 */
package renterix.me.vms.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.selvevel.player.controller.ICorePlayerSetting;

import renterix.me.vms.R;

/**
 * 字幕时间调整的浮层
 * 
 */
public final class SubtitleDelayDialog implements View.OnClickListener{

	private Context context;
	
	private PopupWindow popup;
	
	private View contentView;
	
	private ICorePlayerSetting settings;
	
	private float delay = 0;
	
	private TextView delayText;
	
	private ImageButton plusButton;
	
	private ImageButton minusButton;

	private boolean showing;
	
	public SubtitleDelayDialog(Context context, ICorePlayerSetting setting) {
		this.context = context;
		this.settings = setting;
		
		popup = new PopupWindow(this.context);
		
		popup.setFocusable(true);
		
		// A background drawable is set so the focusable, outside-touchable popup can be closed by
		// an outside touch or Back.
		popup.setBackgroundDrawable(new BitmapDrawable(this.context.getResources()));
		
		popup.setOutsideTouchable(true);
	}
	
	public final void createView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(
				R.layout.control_panel_subdelay_timer, 
				null);
		popup.setContentView(contentView);

		// The dimension is truncated to whole pixels; the width follows the content.
		float height = context.getResources().getDimension(R.dimen.sub_delay_popup_height);
		popup.setHeight((int) height);
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		delayText = (TextView) contentView.findViewById(R.id.sub_delay_text);
		
		delay = settings.getSubTitleDelay();
		delayText.setText(String.valueOf(delay) + "s");
		
		plusButton = (ImageButton) contentView.findViewById(R.id.plus_delay_button);
		plusButton.setOnClickListener(this);
		
		minusButton = (ImageButton) contentView.findViewById(R.id.minus_delay_button);
		minusButton.setOnClickListener(this);
	}
	
	public final void showAtView(View parent) {
		// Showing needs a parent attached to a window. Without a window token the call is skipped
		// and showing stays false.
		if (!showing && parent != null && parent.getWindowToken() != null) {
			popup.showAtLocation(parent,  Gravity.CENTER, 0, 0);

			showing = true;
		}
	}

	@Override
	public final void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.plus_delay_button:
			// Steps are exactly 0.5, so two plus taps from 0.0 give 1.0, shown as "1.0s".
			delay += 0.5f;
			break;
			
		case R.id.minus_delay_button:
			// Minus falls through into default, which only breaks. A click on any other id leaves
			// delay unchanged but still rewrites the text and the setting.
			delay -= 0.5f;
			
		default:
			break;
		}
		
		delayText.setText(String.valueOf(delay) + "s");
		settings.setSubTitleDelay(delay);
	}

	public final void setOnDismissListener(PopupWindow.OnDismissListener li) {
		if (popup != null) {
			popup.setOnDismissListener(li);
		}
	}

	public final void onHidden() {
		showing = false;
	}

}
