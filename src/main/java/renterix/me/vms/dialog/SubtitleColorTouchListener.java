/*
 * Turns touches on the colour strip into a swatch choice. The strip is split into five equal
 * bands, the band under the finger is highlighted while it moves, and that band's colour is sent
 * on release.
 */
package renterix.me.vms.dialog;

import android.view.MotionEvent;
import android.view.View;

final class SubtitleColorTouchListener implements View.OnTouchListener {
    final SubtitleSettingsPopup owner;

    SubtitleColorTouchListener(SubtitleSettingsPopup owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Integer division: a 503-pixel strip gives 100-pixel bands, so x from 500 up matches no
        // band.
        int width = v.getWidth() / 5;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:{
                int x = (int) event.getX();

                // Bounds are strict, so x exactly on an edge such as 100, or at or below 0, keeps
                // the previous index; x = 250 picks index 2.
                if (x > 0 && x < width) {
                    owner.selectedColorIndex = 0;
                } else if (x > width && x < (width * 2)) {
                    owner.selectedColorIndex = 1;

                } else if (x > (width * 2) && x < (width * 3)) {
                    owner.selectedColorIndex = 2;

                } else if (x > (width * 3) && x < (width * 4)) {
                    owner.selectedColorIndex = 3;

                } else if (x > (width * 4) && x < (width * 5)) {
                    owner.selectedColorIndex = 4;
                }

                owner.highlightColor(owner.selectedColorIndex);
                break;
            }
            case MotionEvent.ACTION_UP:
                owner.settings.control("subtitleColor", SubtitleSettingsPopup.COLOR_HEX[owner.selectedColorIndex]);
                break;
        }

        // Returning true consumes the gesture, so the later MOVE and UP events keep arriving.
        return true;
    }
}
