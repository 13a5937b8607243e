/*
 * Shows a toast built from the toast layout, which is inflated once in the constructor and reused
 * by every show method. Each message method sets the text, attaches the layout with setView and
 * shows the toast centred. showNoDataMessage instead hides the image, centres the text with no top
 * margin and places the toast near the bottom.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import renterix.me.vms.R;

public final class CustomToast extends Toast {

    View view;
    TextView textView;
    ImageView imageView;

    Context context;

    public CustomToast(Context context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.toast, (ViewGroup)getView());
        textView = (TextView) view.findViewById(R.id.toast_msg);
        imageView = (ImageView) view.findViewById(R.id.toast_img);
        setDuration(3000);
    }

    public final void showMessageRes(int resId) {
        textView.setText(context.getString(resId));
        setView(view);
        setGravity(Gravity.CENTER, 0, 0);
        show();
    }

    public final void showMessage(String res) {
        textView.setText(res);
        setView(view);
        setGravity(Gravity.CENTER, 0, 0);
        show();
    }

    /**
     * Changes the duration for this instance, so later messages keep this duration until another
     * method sets a new one.
     */
    public final void showShortMessage(int resId) {
        setDuration(1);
        showMessageRes(resId);
    }

    public final void showNoDataMessage() {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        setDuration(3000);
        textView.setText(context.getString(R.string.no_data_tip));
        // The cast assumes the text view sits directly in a LinearLayout in the toast layout. The
        // vertical offset comes from the no_data_toast_y dimension.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.topMargin = 0;
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        setView(view);
        setGravity(Gravity.BOTTOM, 0, (int)context.getResources().getDimension(R.dimen.no_data_toast_y));
        show();
    }

    /**
     * The image is set before delegating because showMessageRes only changes the text.
     */
    public final void showImageMessage(int msgResid, int imgResid) {
        imageView.setImageResource(imgResid);
        showMessageRes(msgResid);
    }
}
