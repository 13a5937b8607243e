/*
 * Builds a popup dialog from an inflated layout with a title, three message lines and confirm and
 * cancel buttons. It fills them with fixed string resources and reports the confirm button to a
 * ConfirmListener. All views are found and wired once in the constructor, so either show method
 * can be called right after construction. Both show methods call show() and then force the window
 * to a fixed height from resources. A tap on either button ends with the dialog dismissed.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import renterix.me.vms.R;

final public class ConfirmDialog extends Dialog implements View.OnClickListener{
	
	private Context context;

	private TextView titleText;

	private TextView firstText;

	private TextView secondText;

	private TextView thirdText;

	private Button confirmButton;

	private Button cancelButton;

	private ConfirmListener listener;

	private View buttonDivider;
	
	public ConfirmDialog(Context _context, ConfirmListener _listener) {
		super(_context, R.style.Theme_Popup_Dialog);
		context = _context;
		// Touches outside the window do not close it, so the buttons or Back are the ways out.
		setCanceledOnTouchOutside(false);
		listener = _listener;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(
				R.layout.popup_upgrade_confirm, 
				null);
		titleText = (TextView) contentView.findViewById(R.id.upgrade_title_text);
		firstText = (TextView) contentView.findViewById(R.id.upgrade_message_first);
		secondText = (TextView) contentView.findViewById(R.id.upgrade_message_second);
		thirdText = (TextView) contentView.findViewById(R.id.upgrade_message_third);
		confirmButton = (Button) contentView.findViewById(R.id.upgrade_confirm_button);
		cancelButton = (Button) contentView.findViewById(R.id.upgrade_cancel_button);		
		buttonDivider = contentView.findViewById(R.id.confirm_button_divider);
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		setContentView(contentView);
	}
	
	/**
	 * Sets the title and all three message lines. The cancel button is hidden in every case here;
	 * showButtons = false also hides the divider.
	 */
	public final void showWithButtons(boolean showButtons) {
		
		titleText.setText(R.string.upgrade_title);
		cancelButton.setVisibility(View.GONE);
		confirmButton.setText(R.string.str_upgrade_msg_need);
		
		firstText.setText(R.string.str_upgrade_msg_1);
		secondText.setText(R.string.str_upgrade_msg_2);
		thirdText.setText(R.string.str_upgrade_msg_3);

		if (!showButtons) {
			cancelButton.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}

		// The height is applied after show(). The int cast truncates the dimension, so 312.7
		// becomes 312.
		show();
		
		float height = context.getResources().getDimension(
				R.dimen.upgrade_popup_height);
		
		setWindowHeight((int) height);
	}
	
	private void setWindowHeight(int height) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		getWindow().setGravity(Gravity.CENTER);
		params.height = height;
		getWindow().setAttributes(params);
	}
	
	/**
	 * Sets only the title and the first line, leaving the other texts as the layout or an earlier
	 * call left them. Nothing here makes hidden buttons visible again.
	 */
	public final void showSimple(boolean showButtons) {
		
		titleText.setText(R.string.str_upgrade_title_simple);
		firstText.setText(R.string.str_upgrade_restart);
		
		if (!showButtons) {
			cancelButton.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}
		
		show();
		
		float height = context.getResources().getDimension(
				R.dimen.upgrade_popup_height);
		
		setWindowHeight((int) height);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// Confirm has no break: after the listener runs, control falls into the cancel case and
		// dismisses the dialog.
		case R.id.upgrade_confirm_button:
			listener.onConfirm();
		case R.id.upgrade_cancel_button:
			dismiss();
			break;
		}
	}
}
