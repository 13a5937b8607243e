/*
 * Shows a title-less popup dialog with one message, and lets a caller take over the Back key. With
 * a BackPressListener set, Back calls the listener instead of cancelling the dialog.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import renterix.me.vms.R;

final public class BackPressDialog extends Dialog{
	
	private String message;
	
	private TextView messageText;

	private BackPressListener backListener;
	
	public BackPressDialog(Context context, String msg) {
		super(context, R.style.Theme_Popup_Dialog);
		message = msg;
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the window rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_back_pressed);
		
		messageText = (TextView) findViewById(R.id.message_text);
		messageText.setText(message);
	}
	
	@Override
	public final void onBackPressed() {
		// Without a listener, Back cancels the dialog as usual. With one, the dialog stays open
		// unless the listener closes it.
		if(backListener == null) {
			super.onBackPressed();
		}else {
			backListener.onBack();
		}
	}
	
	public final void setBackListener(BackPressListener listener) {
		backListener = listener;
	}

}
