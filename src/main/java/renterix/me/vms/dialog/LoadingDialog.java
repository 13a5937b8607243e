/*
 * Dialog using the loading_dialog theme; on creation it drops the title bar (feature 1 is
 * Window.FEATURE_NO_TITLE) and shows the loading layout.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import renterix.me.vms.R;

public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.dialog_loading_layout);
    }
}
