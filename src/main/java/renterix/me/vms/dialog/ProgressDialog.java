/*
 * Popup dialog with a progress bar running from 0 to 100 and a cancel text that notifies a
 * CancelListener. Its views exist only after onCreate, which runs when the dialog is first shown.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import renterix.me.vms.R;

final public class ProgressDialog extends Dialog implements View.OnClickListener{
	
	private ProgressBar progressBar;

	private TextView cancelText;

	private CancelListener listener;
	
	public ProgressDialog(Context context, CancelListener _listener) {
		super(context, R.style.Theme_Popup_Dialog);
		listener = _listener;
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_progress);
		
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		progressBar.setMax(100);
		cancelText = (TextView) findViewById(R.id.cancel_text);
		
		cancelText.setOnClickListener(this);
	}
	
	@Override
	public final void onClick(View v) {
		// Tapping cancel only notifies the listener; the dialog stays open until it is dismissed
		// elsewhere.
		if(v.getId() == R.id.cancel_text && listener != null) {
			listener.onCancel();
		}
	}
	
	public final void setProgress(int progress) {
		// Before the first show the bar is null, so progress set that early is dropped, not kept
		// for later.
		if(progressBar != null) {
			progressBar.setProgress(progress);
		}
	}

}
