/*
 * Holds the views of a player's top control bar, found by id in the view given to bind, which must
 * run before any other method. The back and info buttons share one click listener, and the title,
 * clock and info button share one visibility.
 */
package renterix.me.vms.ui.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import renterix.me.vms.R;

public final class PlayControlBar {

    private ImageButton leftButton;
    private TextView title;
    private DigitalClock clock;
    private ImageButton rightButton;
    public LinearLayout layout;

    public final void bind(View view) {
        layout = ((LinearLayout) view.findViewById(R.id.play_controlbar));
        leftButton = ((ImageButton) view.findViewById(R.id.renterix_back));
        title = ((TextView) view.findViewById(R.id.title_name));
        clock = ((DigitalClock) view.findViewById(R.id.player_digitalClock));
        rightButton = ((ImageButton) view.findViewById(R.id.info));
    }

    public final void setButtonListener(View.OnClickListener onClickListener) {
        leftButton.setOnClickListener(onClickListener);
        rightButton.setOnClickListener(onClickListener);
    }

    /**
     * Takes a View visibility constant. The back button and the bar layout itself are left
     * unchanged.
     */
    public final void setControlsVisibility(int paramInt) {
        title.setVisibility(paramInt);
        clock.setVisibility(paramInt);
        rightButton.setVisibility(paramInt);
    }

    public final void setTitle(String paramStr) {
        title.setText(paramStr);
    }

    public final void setControlsEnabled(boolean b) {
        // This is the only method that tolerates a missing info button.
        if (rightButton != null)
            rightButton.setEnabled(b);
    }
}
