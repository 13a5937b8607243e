/*
 * A CheckBox with only the layout constructor; the flipping and the checked-change listener come
 * from CheckBox.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * On/off toggle of the settings screens; a click flips it and tells the checked-change listener.
 */
public class SwitchButton extends CheckBox {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
