/*
 * Handles a tap on the unlock button: it hides the button, clears the stored video lock,
 * re-enables the video view, shows the controls, schedules message 8 to hide the system bars after
 * 1 s, and restarts the controls auto-hide.
 */
package renterix.me.vms.player;

import android.view.View;

final class ControllerClickListener implements View.OnClickListener {

    final PlayerController owner;
    
    ControllerClickListener(final PlayerController playerController) {
        owner = playerController;
    }
    
    @Override
    public final void onClick(View v) {
        owner.unlockButton.setVisibility(View.GONE);
        owner.show();
        owner.showControls();
        owner.videoView.setEnabled(true);
        PlayerController.setVideoLocked(false);
        owner.handler.sendEmptyMessageDelayed(8, 1000L);
        owner.show();
        owner.hide();
    }

}
