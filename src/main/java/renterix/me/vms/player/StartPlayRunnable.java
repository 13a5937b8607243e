package renterix.me.vms.player;

/**
 * Starts playback on the AirPlay device using the controller's current media name and player,
 * once the input dialog is confirmed.
 */
final class StartPlayRunnable implements Runnable {

    final InputConfirmListener owner;

    StartPlayRunnable(InputConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AirPlayController.sendPlayRequest(owner.owner, owner.owner.mediaName, owner.owner.player);
    }
}
