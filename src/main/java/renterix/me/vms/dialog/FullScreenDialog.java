/*
 * A titleless dialog stretched to the default display's full pixel size and anchored at the top,
 * which closes on the first touch anywhere in it.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import renterix.me.vms.R;

public final class FullScreenDialog extends Dialog {
    private Context context;
    public FullScreenDialog(Context context) {
        super(context, R.style.GlobalDialogs);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_fullscreen);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height come from the default display's metrics, so a 1080×1920 screen gives a
        // 1080×1920 window.
        WindowManager winManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        winManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        lp.width = screenWidth;
        lp.height = screenHeight;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch dismisses the dialog, and the event is then still passed to the normal
        // dispatch.
        dismiss();
    	return super.dispatchTouchEvent(ev);
    }

}
