/*
 * Builds a horizontal row of an icon and a single-line text field that takes the remaining width.
 * The row listens to the field's focus itself and swaps the icon between the two resources given
 * to setImgRes; getText reads the typed text as a String.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Input row of the login form: an icon, which shows its focused image while the field has focus,
 * and a text field.
 */
public class LoginInputView extends LinearLayout implements View.OnFocusChangeListener {

    private final ImageView iconView;

    private final EditText editText;

    private int normalRes;

    private int focusedRes;

    public LoginInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setOnFocusChangeListener(this);
        addView(iconView);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public final void setHint(int resId) {
        editText.setHint(resId);
    }

    public final void setImgRes(int normal, int focused) {
        normalRes = normal;
        focusedRes = focused;
        // Applies the matching image at once, in case the field already has focus when the
        // resources are set.
        iconView.setImageResource(editText.hasFocus() ? focused : normal);
    }

    public final void setPasswordInputType() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public final String getText() {
        return editText.getText().toString();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A normal resource of 0 means setImgRes was never called, so focus changes leave the icon
        // alone.
        if (normalRes != 0) {
            iconView.setImageResource(hasFocus ? focusedRes : normalRes);
        }
    }
}
