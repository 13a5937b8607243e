/*
 * Shows a popup dialog with one fixed network message and confirm and cancel buttons, notifying a
 * ConfirmListener on confirm. Views are inflated and wired in the constructor, so showMessage can
 * be called right away. Touching outside does not close it.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import renterix.me.vms.R;

final public class MessageDialog extends Dialog implements View.OnClickListener{
	
	private TextView messageText;

	private Button confirmButton;

	private Button cancelButton;

	private ConfirmListener callback;

	private View buttonDivider;
	
	public MessageDialog(Context context, ConfirmListener _listener) {
		super(context, R.style.Theme_Popup_Dialog);
		setCanceledOnTouchOutside(false);
		callback = _listener;
			
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(
				R.layout.popup_simple_message, 
				null);
		confirmButton = (Button) contentView.findViewById(R.id.confirm_button);
		cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
		messageText = (TextView) contentView.findViewById(R.id.text_first);
		buttonDivider = contentView.findViewById(R.id.confirm_button_divider);
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		setContentView(contentView);
	}

	public final void showMessage() {
		
		messageText.setText(R.string.str_upgrade_need_network);
		show();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// There is no break after confirm: the callback runs, then execution falls into the cancel
		// case and dismisses. The callback must be non-null for the confirm button.
		case R.id.confirm_button:
			callback.onConfirm();
		case R.id.cancel_button:
			dismiss();
			break;
		}
	}

}
