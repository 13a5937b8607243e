/*
 * Runs the delayed hide steps that PlayerController posts by message code. Codes 1 and 2 hide the
 * volume/brightness panel, 3 hides the seek panel, 4 hides the controls, and 8 hides the unlock
 * button and the system bars.
 */
package renterix.me.vms.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ControllerHandler extends Handler{

    final PlayerController owner;
    
    ControllerHandler(final PlayerController playerController) {
        owner = playerController;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
        case 2:
            owner.levelPanel.setVisibility(View.GONE);
            break;
        case 3:
            owner.seekPanel.setVisibility(View.GONE);
            break;
        case 4:
            // hide menu
            owner.hideControls();

            // In landscape, hiding the controls also hides the system bars, because
            // setFullscreen(false) sets the hide flags.
            if (owner.isLandscape()) {
                owner.setFullscreen(false);
            }

            break;

        case 8:
            owner.unlockButton.setVisibility(View.GONE);
            owner.setFullscreen(false);
            break;
        default:
            break;
        }
    }
}
