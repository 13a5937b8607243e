/*
 * A titleless two-button confirmation dialog that closes on either button and reports the pick to
 * its listener as an int code.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import renterix.me.vms.R;

public final class ChoiceDialog extends Dialog implements View.OnClickListener {
	private ChoiceListener listener;
	
	public ChoiceDialog(Context context, ChoiceListener listener) {
		super(context, R.style.GlobalDialogs);
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Android requires the no-title feature to be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_choice);
		findViewById(R.id.ok_button).setOnClickListener(this);
		findViewById(R.id.no_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissing first means the listener runs after the dialog is already closing; with a
		// null listener a tap only closes it.
		dismiss();
		switch (v.getId()) {
		case R.id.ok_button:
			if (listener != null) {
				// 0 = ok
				listener.onChoice(0);
			}
			break;
		case R.id.no_button:
			if (listener != null) {
				// 1 = no
				listener.onChoice(1);
			}
			break;
		}
	}

}
