package renterix.me.vms.player;

/**
 * Starts playback on the AirPlay device using the controller's current media name and player.
 */
final class StartPlayRunnable implements Runnable {
    final StartPlayTask owner;

    StartPlayRunnable(StartPlayTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AirPlayController.playOnDevice(owner.controller, owner.controller.mediaName, owner.controller.player);
    }
}
